/*
 * Stores map tile images on disk in paired index and data files and loads them back into a
 * BitmapCache. Tile coordinates are grouped into 128-by-128 blocks: buildPaths maps a tile to its
 * block's .idx and .dat pair, and slotIndex picks the tile's 4-byte entry in that index. saveTile
 * appends a length-prefixed record to the data file and writes the record's offset into the index
 * slot. loadTile reads that offset and takes the image either from the data file through readTile
 * or from a built-in byte array for special negative offsets. It then stores the image in the
 * cache under an x-y-zoom key, so setCache must be called first for loaded tiles to reach memory.
 */
package com.sydedex.mapapi.map;

import android.content.Context;
import android.os.Environment;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.RandomAccessFile;
import java.util.Arrays;

class TileFileCache {
    private BitmapCache cache = null;
    /**
     * Used as the directory only when the constructor returns early on a null layerPropertys; it
     * then also lacks the per-layer suffix.
     */
    private String cacheDir = "/sdcard/Sydedex/RMap";
    private final int tileSize = 128;
    public TileFileCache(Context context, boolean fixedPath,
            LayerPropertys layerPropertys) {
        if (layerPropertys == null) {
            return;
        }
        // A fixed path uses the app's private files directory. Otherwise the configured path is
        // used if it exists or can be created, then external storage if mounted, and the files
        // directory as the last fallback.
        if (fixedPath) {
            cacheDir = context.getFilesDir().getPath();
        } else {
            boolean pathCheck = false;
            if (!layerPropertys.strCachPath.equals("")) {
                File path = new File(layerPropertys.strCachPath);
                if (path.exists()) {
                    pathCheck = true;
                } else {
                    if (path.mkdirs()) {
                        pathCheck = true;
                    } else {
                        pathCheck = false;
                    }
                }
            }
            if (!pathCheck) {
                if (!Environment.getExternalStorageState().equals(
                        Environment.MEDIA_MOUNTED)) {
                    cacheDir = context.getFilesDir().getPath();
                } else {
                    cacheDir = Environment.getExternalStorageDirectory()
                            .getPath();
                }
            } else {
                cacheDir = layerPropertys.strCachPath;
            }
        }
        // Each layer gets its own folder under base/Sydedex.
        cacheDir += File.separator + "Sydedex" + File.separator
                + layerPropertys.strLayerName;
    }


    private String[] buildPaths(int x, int y, int z, boolean forRead) {

        // i and j pick the 128-by-128 tile block, and k and l group ten blocks per directory. For
        // x=300, y=1500, z=12: i=2, j=11, k=0, l=1, giving <cacheDir>/12/0/1/12_2_11.idx and .dat.
        int i = x / tileSize;
        int j = y / tileSize;
        int k = i / 10;
        int l = j / 10;

        String[] paths = new String[2];
        StringBuilder sb = new StringBuilder();

        sb.append(cacheDir).append("/");
        sb.append(z).append("/");
        sb.append(k).append("/");
        sb.append(l).append("/");
        // Directories are created only for writes; reads of a missing directory fail later at the
        // file-exists check.
        if (!forRead) {
            File file = new File(sb.toString());
            if (!file.exists()) {
                file.mkdirs();
            }
        }

        sb.append(z).append("_");
        sb.append(i).append("_");
        sb.append(j);

        paths[0] = sb.toString() + ".idx";
        paths[1] = sb.toString() + ".dat";

        return paths;
    }

    public void setCache(BitmapCache cache) {
        this.cache = cache;
    }

    /**
     * Big-endian encoding, e.g. 300 becomes bytes 0, 0, 1, 44; decodeInt reverses it.
     */
    private byte[] encodeInt(int value) {
        byte[] data = new byte[4];
        data[3] = (byte) (value & 0xFF);
        data[2] = (byte) (((value & 0xFF00) >> 8) & 0xFF);
        data[1] = (byte) (((value & 0xFF0000) >> 16) & 0xFF);
        data[0] = (byte) (((value & 0xFF000000) >> 24) & 0xFF);
        return data;
    }

    private int decodeInt(byte[] data) {
        // Masking each shifted byte stops sign extension, so four 0xFF bytes decode to -1, the
        // empty-slot marker written by saveTile.
        return data[3] & 0xFF | (data[2] << 8) & 0xFF00 | (data[1] << 16)
                & 0xFF0000 | (data[0] << 24) & 0xFF000000;
    }

    private int slotIndex(int x, int y) {
        // The remainder is the tile's position inside its block, and the slot is row-major by x:
        // x=300, y=1500 gives 44*128+92 = 5724, stored at byte 22896 of the index.
        int i = x % tileSize;
        int j = y % tileSize;
        return i * tileSize + j;
    }

    private byte[] getBlankTileA() {
        return new byte[] { -119, 80, 78, 71, 13, 10, 26, 10, 0, 0, 0, 13, 73,
                72, 68, 82, 0, 0, 1, 0, 0, 0, 1, 0, 1, 3, 0, 0, 0, 102, -68, 58,
                37, 0, 0, 0, 3, 80, 76, 84, 69, -97, -67, -27, -48, 62, 4, 21,
                0, 0, 0, 9, 112, 72, 89, 115, 0, 0, 22, 38, 0, 0, 22, 38, 1,
                -28, -21, 5, -99, 0, 0, 0, 31, 73, 68, 65, 84, 104, -34, -19,
                -63, 1, 13, 0, 0, 0, -62, -96, -9, 79, 109, 14, 55, -96, 0, 0,
                0, 0, 0, 0, 0, 0, -66, 13, 33, 0, 0, 1, 127, 25, -100, -89, 0,
                0, 0, 0, 73, 69, 78, 68, -82, 66, 96, -126 };
    }

    private byte[] getBlankTileB() {
        return new byte[] { -119, 80, 78, 71, 13, 10, 26, 10, 0, 0, 0, 13, 73,
                72, 68, 82, 0, 0, 1, 0, 0, 0, 1, 0, 1, 3, 0, 0, 0, 102, -68, 58,
                37, 0, 0, 0, 3, 80, 76, 84, 69, -66, -36, -76, -119, 59, 19,
                70, 0, 0, 0, 9, 112, 72, 89, 115, 0, 0, 22, 38, 0, 0, 22, 38,
                1, -28, -21, 5, -99, 0, 0, 0, 31, 73, 68, 65, 84, 104, -34, -19,
                -63, 1, 13, 0, 0, 0, -62, -96, -9, 79, 109, 14, 55, -96, 0, 0,
                0, 0, 0, 0, 0, 0, -66, 13, 33, 0, 0, 1, 127, 25, -100, -89, 0,
                0, 0, 0, 73, 69, 78, 68, -82, 66, 96, -126 };
    }

    private byte[] getBlankTileC() {
        return new byte[] { -119, 80, 78, 71, 13, 10, 26, 10, 0, 0, 0, 13, 73,
                72, 68, 82, 0, 0, 1, 0, 0, 0, 1, 0, 1, 3, 0, 0, 0, 102, -68, 58,
                37, 0, 0, 0, 3, 80, 76, 84, 69, -8, -10, -18, 25, -7, -106, -10,
                0, 0, 0, 9, 112, 72, 89, 115, 0, 0, 22, 38, 0, 0, 22, 38, 1,
                -28, -21, 5, -99, 0, 0, 0, 31, 73, 68, 65, 84, 104, -34, -19,
                -63, 1, 13, 0, 0, 0, -62, -96, -9, 79, 109, 14, 55, -96, 0, 0,
                0, 0, 0, 0, 0, 0, -66, 13, 33, 0, 0, 1, 127, 25, -100, -89, 0,
                0, 0, 0, 73, 69, 78, 68, -82, 66, 96, -126 };
    }

    // Data file records are a 4-byte length followed by the image bytes.
    private byte[] readTile(String filepath, int offset) {

        // Returns null when the file is missing, cannot be opened, or the stored length is
        // invalid; the slot offset comes from the index file.
        File file = new File(filepath);
        if (!file.exists()) {
            return null;
        }

        RandomAccessFile randomAccessFile = null;
        try {
            randomAccessFile = new RandomAccessFile(file, "r");
        } catch (FileNotFoundException e) {
            e.printStackTrace();
            return null;
        }

        byte[] len = new byte[4];
        try {
            randomAccessFile.seek(offset);
        } catch (IOException e) {
            e.printStackTrace();
        }

        try {
            randomAccessFile.read(len, 0, len.length);
        } catch (IOException e) {
            e.printStackTrace();
        }

        int length = decodeInt(len);
        long available = -1;
        try {
            available = randomAccessFile.length()
                    - randomAccessFile.getFilePointer();
        } catch (IOException e) {
            e.printStackTrace();
        }
        // A zero, negative or oversized length is rejected before allocating. If the file length
        // could not be read, available stays -1 and every length is rejected.
        if (length <= 0 || length > available) {
            try {
                randomAccessFile.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
            return null;
        }

        byte[] data = new byte[length];

        try {
            randomAccessFile.read(data, 0, data.length);
        } catch (IOException e) {
            e.printStackTrace();
        }

        try {
            randomAccessFile.close();
        } catch (IOException e) {
            e.printStackTrace();
        }
        return data;
    }

    public int loadTile(TileManager.Tile tile) {
        // Paths are built in read mode so loading never creates directories.
        String[] paths = buildPaths(tile.x, tile.y, tile.zoom, true);
        if (paths == null) {
            return -1;
        }

        if (paths.length != 2 || paths[0].equals("") || paths.equals("")) {
            return -1;
        }

        File file = new File(paths[0]);
        if (!file.exists()) {
            return -1;
        }

        int slot = slotIndex(tile.x, tile.y);
        // A negative slot, possible only when a coordinate is negative, is rejected before
        // seeking.
        if (slot < 0) {
            return -1;
        }

        RandomAccessFile randomAccessFile = null;
        try {
            randomAccessFile = new RandomAccessFile(file, "r");
        } catch (FileNotFoundException e) {
            e.printStackTrace();
            return -1;
        }

        try {
            // Each slot is 4 bytes, so the slot number times 4 is its byte position in the index.
            randomAccessFile.seek(slot * 4);
        } catch (IOException e) {
            e.printStackTrace();
        }

        byte[] bytes = new byte[4];
        try {
            randomAccessFile.read(bytes, 0, bytes.length);
        } catch (IOException e) {
            e.printStackTrace();
        }

        int offset = decodeInt(bytes);
        try {
            randomAccessFile.close();
        } catch (IOException e) {
            e.printStackTrace();
        }

        // -1 is the fill value of a freshly created index, meaning the tile was never saved.
        if (offset == -1) {
            return -1;
        }

        // Negative offsets mark built-in blank tiles
        byte[] data = null;
        if (offset == -2) {
            data = getBlankTileA();
        } else if (offset == -3) {
            data = getBlankTileB();
        } else if (offset == -100) {
        	data = getBlankTileC();
        } else {
            data = readTile(paths[1], offset);
        }

        if (data == null) {
            return -1;
        }

        StringBuilder sb = new StringBuilder();
        // The key has the form x-y-zoom, e.g. 300-1500-12; a lookup through findIndex must build
        // the same string.
        sb.append(tile.x).append("-").append(tile.y).append("-").append(tile.zoom);
        int index = -1;

        // Without a cache the tile is read but dropped, and -1 is returned.
        if (cache != null) {
            index = cache.storeTile(data, null, sb.toString());
        }
        return index;
    }

    /**
     * Synchronized so two saves cannot interleave their appends and index writes on the same pair
     * of files.
     */
    public synchronized boolean saveTile(byte[] data, int x, int y, int z) {
        if ((data == null) || (data.length <= 0)) {
            return false;
        }

        int length = data.length;
        // Paths are built in write mode so the block's directories exist before files are created.
        String[] paths = buildPaths(x, y, z, false);
        if (paths == null) {
            return false;
        }

        if (paths.length != 2 || paths[0].equals("") || paths.equals("")) {
            return false;
        }

        File file = new File(paths[1]);
        if (!file.exists()) {
            try {
                if (!file.createNewFile()) {
                    return false;
                }
            } catch (IOException e) {
                e.printStackTrace();
                return false;
            }
        }

        RandomAccessFile randomAccessFile = null;
        try {
            // The rws mode writes each change synchronously to storage.
            randomAccessFile = new RandomAccessFile(file, "rws");
        } catch (FileNotFoundException e) {
            e.printStackTrace();
            return false;
        }

        byte[] label = encodeInt(length);

        // The record starts at the current end of the data file: into an empty file a 1000-byte
        // tile goes at 0, and the next record at 1004 after its 4-byte length prefix.
        long imageOffset = 0;
        try {
            imageOffset = randomAccessFile.length();
        } catch (IOException e) {
            e.printStackTrace();
        }

        try {
            randomAccessFile.seek(imageOffset);
        } catch (IOException e) {
            e.printStackTrace();
        }

        try {
            randomAccessFile.write(label);
        } catch (IOException e) {
            e.printStackTrace();
        }

        try {
            randomAccessFile.write(data);
        } catch (IOException e) {
            e.printStackTrace();
        }

        try {
            randomAccessFile.close();
        } catch (IOException e) {
            e.printStackTrace();
        }

        // The data record is appended before the index slot is written, so a slot is set only
        // after its record has been written.
        file = new File(paths[0]);
        if (!file.exists()) {
            try {
                if (!file.createNewFile()) {
                    return false;
                }
            } catch (IOException e) {
                e.printStackTrace();
                return false;
            }
        }

        randomAccessFile = null;
        try {
            randomAccessFile = new RandomAccessFile(file, "rws");
        } catch (FileNotFoundException e) {
            e.printStackTrace();
            return false;
        }

        long indexLength = 0;
        try {
            indexLength = randomAccessFile.length();
        } catch (IOException e) {
            e.printStackTrace();
        }

        // A new index file gets one 4-byte slot per tile, all marked empty (-1)
        if (indexLength == 0) {
            // A full index is 128*128 slots of 4 bytes, 65536 bytes, and every 0xFF byte makes
            // each slot decode to -1.
            byte[] emptyLabel = new byte[tileSize * tileSize * 4];
            Arrays.fill(emptyLabel, (byte) -1);
            try {
                randomAccessFile.write(emptyLabel);
            } catch (IOException e) {
                e.printStackTrace();
            }
        }

        int slot = slotIndex(x, y);
        if (slot < 0) {
            try {
                randomAccessFile.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
            return false;
        }

        try {
            randomAccessFile.seek(4 * slot);
        } catch (IOException e) {
            e.printStackTrace();
        }

        // The offset is narrowed to int to fit the 4-byte slot, which readTile later seeks to.
        label = encodeInt((int) imageOffset);

        try {
            randomAccessFile.write(label);
        } catch (IOException e) {
            e.printStackTrace();
        }

        try {
            randomAccessFile.close();
        } catch (IOException e) {
            e.printStackTrace();
        }

        return true;
    }
}
