/*
 * Loads an image by building an ImageRequest with an on-disk cache named "imagecache" and pushing
 * it onto a fresh RequestQueue, while returning at once any drawable already held in the in-memory
 * soft-reference map. The request is given the names of this loader's onImageSucces and
 * onImageError methods as its outcome handlers. The success handler forwards to the ImageCallback
 * stored under the request's cache key. Both maps share that key, so one URL maps to one callback
 * and one cached drawable.
 */
package com.welnelio.network.http.core;

import android.content.Context;
import android.graphics.drawable.Drawable;

import com.welnelio.network.cache.FileCache;
import com.welnelio.network.http.ImageRequest;
import com.welnelio.travelsky.shareModule.BaseActivity;

import java.lang.ref.SoftReference;
import java.util.HashMap;

public class AsyncImageLoader
{
    
    /**
     * Soft references let the garbage collector drop drawables under memory pressure. Nothing in
     * this class adds entries; they arrive through getImageCache or setImageCache.
     */
    private HashMap<String, SoftReference<Drawable>> imageCache = new HashMap<String, SoftReference<Drawable>>();
    /**
     * A second load whose cache key matches replaces the earlier callback, so only the latest
     * caller is told.
     */
    private HashMap<String, ImageCallback> callback = new HashMap<String, ImageCallback>();
    /**
     * Replaced on every loadDrawable, so at most one load from this loader is queued at a time.
     */
    private RequestQueue imageRequestQueque;
    
    public interface ImageCallback
    {
        boolean imageLoaded(Drawable loadedimage, String url);
        
        /**
         * Returning true unregisters the callback after this success; false keeps it for later
         * successes with the same key.
         */
        boolean onImageSucces(ImageRequest requset);
    }
    
    public HashMap<String, SoftReference<Drawable>> getImageCache()
    {
        return imageCache;
    }
    
    public Drawable loadDrawable(Context context, String imageUrl,
            ImageCallback imageCallback)
    {
        // 先停止之前队列中的请求
        if(imageRequestQueque !=null){
            imageRequestQueque.stopQueueRequet();
        }
        
        // The previous queue was shut down above, so a new one with its own pool is needed.
        imageRequestQueque = new RequestQueue();
        ImageRequest request = new ImageRequest();
        request.get(imageUrl);
        FileCache cache;
        // Only a BaseActivity can report SD card availability to the cache; other contexts use the
        // two-argument constructor.
        if (context instanceof BaseActivity)
        {
            cache = new FileCache(context, "imagecache", ((BaseActivity) context)
                    .checkSDCard());
        }
        else
        {
            cache = new FileCache(context, "imagecache");
        }
        request.setCache(cache);
        // These strings must match the public method names below, since they are resolved by name.
        request.onSuccess(this, "onImageSucces");
        request.onError(this, "onImageError");
        // The callback is registered before the push because the request may start on a pool
        // thread straight away.
        callback.put(request.getRequestCacheKey(), imageCallback);
        imageRequestQueque.push(request);
        // A cached hit is returned while the network request still runs; null means no entry or a
        // cleared reference.
        if (imageCache.containsKey(request.getRequestCacheKey()))
        {
            SoftReference<Drawable> softReference = imageCache
                    .get(request.getRequestCacheKey());
            Drawable drawable = softReference.get();
            if (drawable != null)
            {
                return drawable;
            }
        }

        return null;
    }
    
    public void onImageSucces(ImageRequest request)
    {
        
        if (callback != null
                && callback.containsKey(request.getRequestCacheKey()))
        {
            if (callback.get(request.getRequestCacheKey()).onImageSucces(
                    request))
            {
                callback.remove(request.getRequestCacheKey());
            }
        }
    }
    
    public void onImageError(ImageRequest request)
    {
        // Retries go to the shared singleton queue, not this loader's queue, after a 500 ms sleep
        // on the calling thread; each retry adds one to the request's try count.
        if (request != null && request.isNeedRequest())
        {
            try
            {
                Thread.sleep(500);
            }
            catch (InterruptedException e1)
            {
            }
            request.setRequestTime(request.getRequestTime() + 1);
            RequestQueue.instance().push(request);
        }
        else
        {
            // Resets the try count once retries are no longer needed.
            request.setRequestTime(0);
            if (request.isError())
            {
                
            }
        }
    }
    
    public void setImageCache(HashMap<String, SoftReference<Drawable>> imageCache)
    {
        this.imageCache = imageCache;
    }
    
}
