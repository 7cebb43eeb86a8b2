/*
 * All the work happens in the constructor: it walks both cache folders, then overwrites the static
 * fields, which the getters read without scanning again. Until one instance has been built,
 * getPaths is empty and both sizes are 0.
 */
package unnamed;

import android.content.Context;

import java.io.File;
import java.util.ArrayList;

/**
 * Gathers the figures of the app's cache folders, internal and external where there is one.
 * Each new instance gathers them afresh; the static getters return the last ones gathered.
 */
public class CacheInfo
{
    private static String paths[] = new String[0];
    private static long usedSize;
    private static long totalSize;

    public CacheInfo(Context context)
    {
        ArrayList list = new ArrayList();
        long used = 0L;
        // getExternalCacheDir can return null when shared storage is not available, hence the null
        // check in the loop.
        File dirs[] = {context.getCacheDir(), context.getExternalCacheDir()};
        for(int i = 0; i < dirs.length; i++)
            if(dirs[i] != null)
                used += addFiles(dirs[i], list);
        paths = (String[])list.toArray(new String[list.size()]);
        usedSize = used;
        // The total is the space of the partition holding the internal cache folder, not the size
        // of the folders' contents.
        totalSize = context.getCacheDir().getTotalSpace();
    }

    /**
     * Adds the paths of the files below dir to list and returns their bytes.
     */
    private static long addFiles(File dir, ArrayList list)
    {
        long size = 0L;
        // listFiles gives null for a folder that cannot be read or a path that is not a folder;
        // that case counts as 0 bytes.
        File files[] = dir.listFiles();
        if(files == null)
            return 0L;
        for(int i = 0; i < files.length; i++) {
            if(files[i].isDirectory()) {
                // A subfolder adds only its files' paths and sizes; folders are never listed
                // themselves. Example: a/x of 10 bytes plus b of 5 bytes gives 15 bytes and two
                // paths.
                size += addFiles(files[i], list);
            } else {
                list.add(files[i].getPath());
                size += files[i].length();
            }
        }
        return size;
    }

    public static String[] getPaths()
    {
        return paths;
    }

    public static int getItemCount()
    {
        return paths.length;
    }

    public static long getUsedSize()
    {
        return usedSize;
    }

    public static long getTotalSize()
    {
        return totalSize;
    }
}
