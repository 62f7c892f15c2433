/*
 * Holds three values, a download link string, an integer version number and a description string,
 * as public fields. Each field also has a matching getter and setter that only read or assign it.
 */
package com.dortafen.ourphoto.http.entity;

public class Version {
        public String download_link;
        /**
         * Being a primitive int, this starts at 0 until set, while the two strings start as null.
         */
        public int last_version;
        public String version_desc;

        public String getDownload_link() {
            return download_link;
        }

        public void setDownload_link(String download_link) {
            this.download_link = download_link;
        }

        public int getLast_version() {
            return last_version;
        }

        public void setLast_version(int last_version) {
            this.last_version = last_version;
        }

        public String getVersion_desc() {
            return version_desc;
        }

        public void setVersion_desc(String version_desc) {
            this.version_desc = version_desc;
        }
}
