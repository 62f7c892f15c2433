/* Stand-in for Matisse's MatisseActivity (not served by any registry): only the members this app calls. */
package com.zhihu.matisse.ui;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zhihu.matisse.engine.ImageEngine;
import com.zhihu.matisse.engine.impl.GlideEngine;

import java.io.File;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Locale;
import java.util.Set;

/**
 * The picker screen: a grid of the media files of the chosen types found under the public DCIM,
 * Pictures, Movies and Download folders, newest first. Tapping a cell checks or unchecks it (up to
 * the maximum); "Done" returns RESULT_OK with the checked absolute paths in
 * extra_result_selection_path. Back returns RESULT_CANCELED.
 */
public class MatisseActivity extends Activity implements AdapterView.OnItemClickListener {
    public static final String EXTRA_RESULT_SELECTION_PATH = "extra_result_selection_path";
    public static final String EXTRA_EXTENSIONS = "matisse.extensions";
    public static final String EXTRA_COUNTABLE = "matisse.countable";
    public static final String EXTRA_MAX = "matisse.max";
    public static final String EXTRA_GRID_SIZE = "matisse.grid_size";
    public static final String EXTRA_ORIENTATION = "matisse.orientation";
    public static final String EXTRA_ENGINE = "matisse.engine";

    private final List<File> files = new ArrayList<>();
    private final ArrayList<String> selected = new ArrayList<>();
    private ImageEngine engine;
    private boolean countable;
    private int max;
    private int cellSize;
    private TextView done;
    private BaseAdapter adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Intent intent = getIntent();
        int orientation = intent.getIntExtra(EXTRA_ORIENTATION, -1);
        if (orientation != -1) {
            setRequestedOrientation(orientation);
        }
        countable = intent.getBooleanExtra(EXTRA_COUNTABLE, false);
        max = intent.getIntExtra(EXTRA_MAX, 1);
        cellSize = intent.getIntExtra(EXTRA_GRID_SIZE, 0);
        // With no expected size the library lays out a fixed three columns, but here cells default
        // to 120 dp and the grid fits as many columns as the width allows.
        if (cellSize <= 0) {
            cellSize = (int) (120 * getResources().getDisplayMetrics().density);
        }
        String engineName = intent.getStringExtra(EXTRA_ENGINE);
        try {
            // The library keeps the very engine passed to imageEngine(), but here a new instance
            // of that class is built by name, so any state set on the passed engine is not seen.
            engine = engineName == null ? new GlideEngine() : (ImageEngine) Class.forName(engineName).getDeclaredConstructor().newInstance();
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
        Set<String> extensions = new HashSet<>(intent.getStringArrayListExtra(EXTRA_EXTENSIONS));
        // The library lists media through MediaStore, grouped into albums, but here only files
        // under these four public folders are walked and matched by their extension.
        for (String folder : new String[] {Environment.DIRECTORY_DCIM, Environment.DIRECTORY_PICTURES,
                Environment.DIRECTORY_MOVIES, Environment.DIRECTORY_DOWNLOADS}) {
            collect(Environment.getExternalStoragePublicDirectory(folder), extensions);
        }
        files.sort((a, b) -> Long.compare(b.lastModified(), a.lastModified()));

        done = new TextView(this);
        done.setGravity(Gravity.END);
        done.setPadding(32, 32, 32, 32);
        done.setOnClickListener(v -> {
            // Only the path list comes back, not the list of content Uris that the library also
            // returns.
            setResult(RESULT_OK, new Intent().putStringArrayListExtra(EXTRA_RESULT_SELECTION_PATH, selected));
            finish();
        });
        adapter = new CellAdapter();
        GridView grid = new GridView(this);
        grid.setColumnWidth(cellSize);
        grid.setNumColumns(GridView.AUTO_FIT);
        grid.setAdapter(adapter);
        grid.setOnItemClickListener(this);
        LinearLayout root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);
        root.addView(done);
        root.addView(grid, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1f));
        setContentView(root);
        updateDone();
    }

    /** Adds the files under dir (not hidden ones) whose extension is one of the chosen types. */
    private void collect(File dir, Set<String> extensions) {
        File[] children = dir.listFiles();
        if (children == null) {
            return;
        }
        for (File child : children) {
            String name = child.getName();
            int dot = name.lastIndexOf('.');
            if (name.startsWith(".")) {
                continue;
            }
            if (child.isDirectory()) {
                collect(child, extensions);
            } else if (dot > 0 && extensions.contains(name.substring(dot + 1).toLowerCase(Locale.ROOT))) {
                files.add(child);
            }
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        String path = files.get(position).getAbsolutePath();
        // A tap past the maximum is silently ignored here, while the library tells the user the
        // limit.
        if (!selected.remove(path) && selected.size() < max) {
            selected.add(path);
        }
        adapter.notifyDataSetChanged();
        updateDone();
    }

    private void updateDone() {
        done.setText("Done (" + selected.size() + "/" + max + ")");
        done.setEnabled(!selected.isEmpty());
    }

    /** A cell: the thumbnail with a mark (check or selection number) in its top right corner. */
    private final class CellAdapter extends BaseAdapter {
        @Override
        public int getCount() {
            return files.size();
        }

        @Override
        public Object getItem(int position) {
            return files.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            FrameLayout cell = (FrameLayout) convertView;
            if (cell == null) {
                cell = new FrameLayout(MatisseActivity.this);
                cell.setLayoutParams(new AbsListView.LayoutParams(cellSize, cellSize));
                cell.addView(new ImageView(MatisseActivity.this));
                TextView mark = new TextView(MatisseActivity.this);
                mark.setTextColor(Color.WHITE);
                mark.setBackgroundColor(0xFF037BFF);
                mark.setPadding(12, 4, 12, 4);
                cell.addView(mark, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                        ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.TOP | Gravity.END));
            }
            File file = files.get(position);
            ImageView image = (ImageView) cell.getChildAt(0);
            Uri uri = Uri.fromFile(file);
            ColorDrawable placeholder = new ColorDrawable(Color.LTGRAY);
            if (file.getName().toLowerCase(Locale.ROOT).endsWith(".gif")) {
                engine.loadGifThumbnail(MatisseActivity.this, cellSize, placeholder, image, uri);
            } else {
                engine.loadThumbnail(MatisseActivity.this, cellSize, placeholder, image, uri);
            }
            int order = selected.indexOf(file.getAbsolutePath());
            TextView mark = (TextView) cell.getChildAt(1);
            mark.setText(countable ? String.valueOf(order + 1) : "\u2713");
            mark.setVisibility(order < 0 ? View.INVISIBLE : View.VISIBLE);
            return cell;
        }
    }
}
