/*
 * Shows pictures in ImageViews, either from a given URL or by first resolving a hotel id to a
 * picture URL in an AsyncTask. Each URL request goes into one shared queue that a single
 * background thread drains. For each request the thread reads a disk file named by the URL's hash,
 * or downloads it, and decodes it. It stores the result in a weak in-memory map and posts it to
 * the UI thread only if the view's tag still equals that URL. Callers of the two-argument
 * DisplayImage must therefore set the view's tag to the URL themselves; the hotel-id variant does
 * this.
 */
package com.welnelio.travelsky.util;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.AsyncTask;
import android.widget.ImageView;

import com.welnelio.travelsky.R;
import com.welnelio.travelsky.http.HotelAccessor;
import com.welnelio.travelsky.http.MyHttpHelper;
import com.welnelio.travelsky.model.HotelPic;
import com.welnelio.travelsky.shareModule.utils.StringUtil;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.Map;
import java.util.Queue;
import java.util.WeakHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class ImageLoader4Food {

    /**
     * Placeholder background shown while a load is pending or after a failed load, and replaceable
     * through the setter below.
     */
    private int mDefaultPicId = R.drawable.hotel_img;
    private final int mNoPicId = R.drawable.food_no_pic;

    private File cacheDir;
    private ExecutorService mService;
    private Context mContext;
    /**
     * Maps URL to decoded bitmap; a null value records a failed load, so the view shows the
     * placeholder without queueing again. The keys are weakly held, so an entry can disappear and
     * the URL is then loaded again.
     */
    private WeakHashMap<String, Bitmap> cache;
    /**
     * Maps hotel id to the picture URL already resolved for it, so later calls skip the hotel
     * lookup.
     */
    private WeakHashMap<String, String> cacheUrl;

    PhotosQueue photosQueue = new PhotosQueue();
    /**
     * The only consumer of photosQueue; queuePhoto starts it on first use.
     */
    PhotosLoader photoLoaderThread = new PhotosLoader();

    public ImageLoader4Food(Context context) {
        // Below normal priority so downloads and decoding yield to the UI thread.
        photoLoaderThread.setPriority(Thread.NORM_PRIORITY - 1);
        mContext = context;
        cacheDir = context.getCacheDir();
        if (!cacheDir.exists())
            cacheDir.mkdirs();
        mService = Executors.newCachedThreadPool();
        cache = new WeakHashMap<String, Bitmap>();
        cacheUrl = new WeakHashMap<String, String>();
    }

    /**
     * Synchronized on this loader, the same lock the loader thread takes around cache.put, so
     * cache reads and writes do not interleave.
     */
    public synchronized void DisplayImage(String url, ImageView imageView) {
        if (StringUtil.isEmpty(url)) {
            imageView.setImageBitmap(null);
            imageView.setBackgroundResource(mNoPicId);
        } else if (cache.containsKey(url)) {
            if (cache.get(url) != null) {
                imageView.setImageBitmap(cache.get(url));
                imageView.setBackgroundResource(0);
            } else {
                imageView.setImageBitmap(null);
                imageView.setBackgroundResource(mDefaultPicId);
            }
        } else {
            // The old image is cleared before queueing so a reused view does not keep showing
            // another item's picture while it waits.
            imageView.setImageBitmap(null);
            imageView.setBackgroundResource(mDefaultPicId);
            queuePhoto(url, imageView);
        }
    }

    /**
     * The tag moves from hotel id to URL; getPicUrlTask and the loader thread each compare against
     * it, so results for a view that has since been rebound are dropped.
     */
    public void DisplayImage(String url, ImageView imgHotelPic, String hotelId) {
        if (cacheUrl.containsKey(hotelId)) {
            String picUrl = cacheUrl.get(hotelId);
            imgHotelPic.setTag(picUrl);
            DisplayImage(picUrl, imgHotelPic);
        } else {
            imgHotelPic.setTag(hotelId);
            imgHotelPic.setImageBitmap(null);
            imgHotelPic.setBackgroundResource(mDefaultPicId);
            getPicUrlTask getPicUrlTask = new getPicUrlTask();
            getPicUrlTask.execute(hotelId, imgHotelPic);
        }
    }

    /**
     * Clean drops at most one pending request for the same view before the new one is added, so a
     * rebound view does not queue up stale loads.
     */
    private void queuePhoto(String url, ImageView imageView) {
        photosQueue.Clean(imageView);
        PhotoToLoad p = new PhotoToLoad(url, imageView);
        // offer and notifyAll happen under the queue's monitor, which wakes the loader thread if
        // it is blocked in wait().
        synchronized (photosQueue.photosToLoad) {
            photosQueue.photosToLoad.offer(p);
            photosQueue.photosToLoad.notifyAll();
        }

        // A thread can be started only once, so start is called only while it is still NEW.
        if (photoLoaderThread.getState() == Thread.State.NEW)
            photoLoaderThread.start();
    }

    /**
     * The file name is url.hashCode() as text, so URLs with equal hashes share one file. A file of
     * 1024 bytes or less counts as not cached; for example, an 800-byte file is downloaded again.
     */
    private Bitmap getBitmap(String url) {
        String filename = String.valueOf(url.hashCode());

        File f = new File(cacheDir, filename);
        if (f.length() > 1024) {
            Bitmap b = decodeFile(f);
            if (b != null)
                return b;
        }

        Bitmap bitmap = null;
        try {

            // The response is written to the cache file and then decoded from that file, so later
            // calls find it on disk. Any exception yields null, which the loader then stores in
            // the cache.
            InputStream is = MyHttpHelper.doRequestForEntity(mContext, url, 1,
                    null).getContent();
            OutputStream os = new FileOutputStream(f);
            ImageUtils.CopyStream(is, os);
            os.close();
            bitmap = decodeFile(f);

        } catch (Exception ex) {
            ex.printStackTrace();
            bitmap = null;
        }
        return bitmap;
    }

    /**
     * Returns null when the file is missing, when decoding runs out of memory, or when
     * BitmapFactory cannot decode the data.
     */
    private Bitmap decodeFile(File f) {

        Bitmap bitmap = null;
        try {
            final BitmapFactory.Options options = new BitmapFactory.Options();
            bitmap = BitmapFactory.decodeStream(new FileInputStream(f), null,
                    options);
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } catch (OutOfMemoryError oom) {
            oom.printStackTrace();
        }
        return bitmap;
    }

    /**
     * Ends the loader thread: an interrupt during wait() throws InterruptedException, and
     * otherwise the loop sees the flag after the current item.
     */
    public void stopThread() {
        photoLoaderThread.interrupt();
    }

    /**
     * Runs on the UI thread; a null bitmap shows the no-picture background instead of the
     * placeholder.
     */
    class BitmapDisplayer implements Runnable {
        Bitmap bitmap;
        ImageView imageView;

        public BitmapDisplayer(Bitmap b, ImageView image) {
            bitmap = b;
            imageView = image;
        }

        @Override
        public void run() {
            if (bitmap != null) {
                imageView.setImageBitmap(bitmap);
                imageView.setBackgroundResource(0);
            } else {
                imageView.setImageBitmap(null);
                imageView.setBackgroundResource(R.drawable.food_no_pic);
            }
        }
    }

    private class PhotoToLoad {
        public String url;
        public ImageView imageView;

        public PhotoToLoad(String u, ImageView i) {
            url = u;
            imageView = i;
        }
    }

    /**
     * Loop: block while the queue is empty, take one request, load it, cache the result (even
     * null), then hand it to the UI thread if the view still wants it.
     */
    class PhotosLoader extends Thread {
        @Override
        public void run() {
            try {
                while (true) {
                    if (photosQueue.photosToLoad.size() == 0)
                        synchronized (photosQueue.photosToLoad) {
                            photosQueue.photosToLoad.wait();
                        }
                    // Re-checked after waking, because a Clean call can empty the queue between
                    // the notify and this point.
                    if (photosQueue.photosToLoad.size() != 0) {
                        PhotoToLoad photoToLoad;
                        synchronized (photosQueue.photosToLoad) {
                            photoToLoad = photosQueue.photosToLoad.poll();
                        }
                        Bitmap bmp = getBitmap(photoToLoad.url);
                        // Locks the outer instance, matching the synchronized DisplayImage and
                        // clearCache, so the map is not changed while they use it.
                        synchronized (ImageLoader4Food.this) {
                            cache.put(photoToLoad.url, bmp);
                        }
                        // The tag must be a String; a view rebound to another URL fails this check
                        // and the bitmap is only cached.
                        if (photoToLoad.imageView.getTag() != null
                                && ((String) photoToLoad.imageView.getTag())
                                .equals(photoToLoad.url)) {
                            BitmapDisplayer bd = new BitmapDisplayer(bmp,
                                    photoToLoad.imageView);
                            // The view's context must be an Activity, since the result has to be
                            // posted with runOnUiThread.
                            Activity a = (Activity) photoToLoad.imageView
                                    .getContext();
                            a.runOnUiThread(bd);
                        }
                    }

                    // Thread.interrupted also clears the flag, so the thread exits only once per
                    // interrupt.
                    if (Thread.interrupted())
                        break;
                }
            } catch (InterruptedException e) {
            }
        }
    }

    class PhotosQueue {
        private Queue<PhotoToLoad> photosToLoad;

        public PhotosQueue() {
            photosToLoad = new LinkedList<PhotoToLoad>();
        }

        /**
         * Compares views by identity and removes only the first match.
         */
        public void Clean(ImageView image) {
            synchronized (photosQueue.photosToLoad) {
                if (photosToLoad.size() > 0) {
                    Iterator<PhotoToLoad> iterator = photosToLoad.iterator();
                    while (iterator.hasNext()) {
                        PhotoToLoad item = iterator.next();
                        if (item.imageView == image) {
                            // The loop breaks right after removing through the queue rather than
                            // the iterator, so the iterator is not advanced after the queue has
                            // changed.
                            photosToLoad.remove(item);
                            break;
                        }
                    }
                }
            }
        }
    }

    public int getmDefaultPicId() {
        return mDefaultPicId;
    }

    public void setmDefaultPicId(int mDefaultPicId) {
        this.mDefaultPicId = mDefaultPicId;
    }

    /**
     * Recycles every non-null cached bitmap, empties both maps and deletes every file in cacheDir,
     * so every URL and hotel id is resolved and loaded again afterwards.
     */
    public synchronized void clearCache() {
        if (cache.size() > 0) {
            Bitmap bm = null;
            for (Map.Entry<String, Bitmap> entry : cache.entrySet()) {
                bm = entry.getValue();
                if (bm != null)
                    bm.recycle();
            }
            cache.clear();
        }
        if (cacheUrl.size() > 0) {
            cacheUrl.clear();
        }
        File[] files = cacheDir.listFiles();
        for (File f : files)
            f.delete();
    }

    /**
     * execute expects the hotel id as params[0] and the target ImageView as params[1].
     */
    private class getPicUrlTask extends AsyncTask<Object, Void, HotelPic> {

        private ImageView imgHotelPic;
        private String hotelId;

        @Override
        protected HotelPic doInBackground(Object... params) {
            hotelId = (String) params[0];
            imgHotelPic = (ImageView) params[1];
            HotelPic hotelPic = null;
            // Requests pictures for the hotel with a count argument of 1 and keeps the first one
            // if any came back.
            ArrayList<HotelPic> picMap = HotelAccessor.getHotelPic(mContext,
                    hotelId, 1);
            if (null != picMap && picMap.size() > 0) {
                hotelPic = picMap.get(0);
            }
            return hotelPic;
        }

        @Override
        protected void onPostExecute(HotelPic result) {
            super.onPostExecute(result);
            if (null != result && null != result.url
                    && !result.url.trim().equals("")) {
                // The returned path is passed as the u query parameter with a fixed width of 120.
                String url = "http://img.example:8118/hotelService/image?u="
                        + result.url + "&w=120";
                // The URL is cached before the tag check, so it is reused even when this view has
                // moved on to another hotel.
                cacheUrl.put(hotelId, url);
                // The view's tag changed after this task started, so it belongs to another hotel
                // and is left alone.
                if (hotelId != null && !hotelId.equals(imgHotelPic.getTag()))
                    return;
                imgHotelPic.setTag(url);
                DisplayImage(url, imgHotelPic);
            } else {
                imgHotelPic.setImageBitmap(null);
                imgHotelPic.setBackgroundResource(R.drawable.food_no_pic);
            }
        }
    }
    /**
     * Same loop as PhotosLoader except that cache.put is not done under the outer instance's lock.
     */
    class PhotosLoader_bk extends Thread {
        @Override
        public void run() {
            try {
                while (true) {
                    if (photosQueue.photosToLoad.size() == 0)
                        synchronized (photosQueue.photosToLoad) {
                            photosQueue.photosToLoad.wait();
                        }
                    if (photosQueue.photosToLoad.size() != 0) {
                        PhotoToLoad photoToLoad;
                        synchronized (photosQueue.photosToLoad) {
                            photoToLoad = photosQueue.photosToLoad.poll();
                        }
                        Bitmap bmp = getBitmap(photoToLoad.url);
                        cache.put(photoToLoad.url, bmp);

                        if (photoToLoad.imageView.getTag() != null
                                && ((String) photoToLoad.imageView.getTag())
                                .equals(photoToLoad.url)) {
                            BitmapDisplayer bd = new BitmapDisplayer(bmp,
                                    photoToLoad.imageView);
                            Activity a = (Activity) photoToLoad.imageView
                                    .getContext();
                            a.runOnUiThread(bd);
                        }
                    }

                    if (Thread.interrupted())
                        break;
                }
            } catch (InterruptedException e) {
            }
        }
    }
}
