package com.dortafen.ourphoto.http.entity;

import java.util.List;

/**
 * Users of one device: whether it takes new users ("1" yes, "2" no) and its users, accepted ("1")
 * or pending ("2").
 */
public class DeviceUser {
    private String isAcceptNewUsers;
    private List<User> users;

    public String isAcceptNewUsers() {
        return isAcceptNewUsers;
    }

    public List<User> getUsers() {
        return users;
    }

    /**
     * One user of the device. name and remarkname are URL-encoded; isAdmin is "mydevice" for the
     * owner, "bounddevice" otherwise.
     */
    public static class User {
        private int id;
        private int account;
        private String name;
        private String remarkname;
        private String avatar;
        private String isAdmin;
        private String isAccepted;

        public int getId() {
            return id;
        }

        public int getAccount() {
            return account;
        }

        public String getName() {
            return name;
        }

        public String getRemarkname() {
            return remarkname;
        }

        public String getAvatar() {
            return avatar;
        }

        public String isAdmin() {
            return isAdmin;
        }

        public String isAccepted() {
            return isAccepted;
        }
    }
}
