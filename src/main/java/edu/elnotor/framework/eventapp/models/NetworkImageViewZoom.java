package edu.elnotor.framework.eventapp.models;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.ViewGroup;

import com.android.volley.VolleyError;
import com.android.volley.toolbox.ImageLoader;

/**
 * A TouchImageView that loads its image through a Volley ImageLoader and keeps at most one request
 * per view. The request is cancelled when the URL changes or the view is detached. The view also
 * holds a json string.
 */
public class NetworkImageViewZoom extends TouchImageView {
    public String json;
    @Override
    public String getJson(){
        return json;
    }
    @Override
    public void setJson(String json){
        this.json = json;
    }
    /** The URL of the network image to load */
    private String mUrl;

    /**
     * Resource ID of the image to be used as a placeholder until the network image is loaded.
     */
    private int mDefaultImageId;

    /**
     * Resource ID of the image to be used if the network response fails.
     */
    private int mErrorImageId;

    /** Local copy of the ImageLoader. */
    private ImageLoader mImageLoader;

    /** Current ImageContainer. (either in-flight or finished) */
    private ImageLoader.ImageContainer mImageContainer;

    public NetworkImageViewZoom(Context context) {
        this(context, null);
    }


    public NetworkImageViewZoom (Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public NetworkImageViewZoom(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }
    public NetworkImageViewZoom (String json, Context context){
        this(context);
        this.json = json;
    }
    public NetworkImageViewZoom(Context context,String id,String json){
        this(context);
        // id must be a decimal integer string. Otherwise Integer.valueOf throws and the view is
        // not built.
        setId(Integer.valueOf(id));
        this.json = json;
    }

    /**
     * Sets URL of the image that should be loaded into this view. Note that calling this will
     * immediately either set the cached image (if available) or the default image specified by
     * {@link NetworkImageViewZoom#setDefaultImageResId(int)} on the view.
     *
     * NOTE: If applicable, {@link NetworkImageViewZoom#setDefaultImageResId(int)} and
     * {NetworkImageViewZoom#setErrorImageResId(int)} should be called prior to calling
     * this function.
     *
     * @param url The URL that should be loaded into this ImageView.
     * @param imageLoader ImageLoader that will be used to make the request.
     */
    public void setImageUrl(String url, ImageLoader imageLoader) {
        mUrl = url;
        // imageLoader must be non-null whenever url is non-empty, since the load calls
        // mImageLoader.get.
        mImageLoader = imageLoader;
        // The URL has potentially changed. See if we need to load it.
        loadImageIfNecessary(false);

    }

    /**
     * Sets the default image resource ID to be used for this view until the attempt to load it
     * completes.
     */
    public void setDefaultImageResId(int defaultImage) {
        mDefaultImageId = defaultImage;
    }

    /**
     * Sets the error image resource ID to be used for this view in the event that the image
     * requested fails to load.
     */
    public void setErrorImageResId(int errorImage) {
        mErrorImageId = errorImage;
    }

    /**
     * Loads the image for the view if it isn't already loaded.
     * @param isInLayoutPass True if this was invoked from a layout pass, false otherwise.
     */
    private void loadImageIfNecessary(final boolean isInLayoutPass) {
        // Before the first layout both sizes are 0.
        int width = getWidth();
        int height = getHeight();

        // True if the layout params are wrap_content in both dimensions
        boolean isFullyWrapContent = getLayoutParams() != null
                && getLayoutParams().height == ViewGroup.LayoutParams.WRAP_CONTENT
                && getLayoutParams().width == ViewGroup.LayoutParams.WRAP_CONTENT;

        // same as before but this is for match_parent
        boolean isFullyMatchParent = getLayoutParams() != null
                && getLayoutParams().height == ViewGroup.LayoutParams.MATCH_PARENT
                && getLayoutParams().width == ViewGroup.LayoutParams.MATCH_PARENT;

        // With no size yet and no wrap_content or match_parent in both dimensions, loading waits
        // for onLayout, which calls back here.
        if (width == 0 && height == 0 && !isFullyWrapContent && !isFullyMatchParent) {
            return;
        }

        // if the URL to be loaded in this view is empty, cancel any old requests and clear the
        // currently loaded image.
        if (TextUtils.isEmpty(mUrl)) {
            // An empty or null URL cancels any pending request and shows the placeholder or
            // nothing.
            if (mImageContainer != null) {
                mImageContainer.cancelRequest();
                mImageContainer = null;
            }
            setDefaultImageOrNull();
            return;
        }

        // if there was an old request in this view, check if it needs to be canceled.
        if (mImageContainer != null && mImageContainer.getRequestUrl() != null) {
            // Same URL as the current request: keep it, so repeated layout passes do not reload or
            // flicker.
            if (mImageContainer.getRequestUrl().equals(mUrl)) {
                // if the request is from the same URL, return.
                return;
            } else {
                // if there is a pre-existing request, cancel it if it's fetching a different URL.
                mImageContainer.cancelRequest();
                // The placeholder shows while the new URL loads.
                setDefaultImageOrNull();
            }
        }

        // The pre-existing content of this view didn't match the current URL. Load the new image
        // from the network.
        ImageLoader.ImageContainer newContainer = mImageLoader.get(mUrl,
                new ImageLoader.ImageListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        // 0 means no error image was set; the current drawable is left in place.
                        if (mErrorImageId != 0) {
                            setImageResource(mErrorImageId);
                        }
                    }

                    @Override
                    public void onResponse(final ImageLoader.ImageContainer response, boolean isImmediate) {
                        // If this was an immediate response that was delivered inside of a layout
                        // pass do not set the image immediately as it will trigger a requestLayout
                        // inside of a layout. Instead, defer setting the image by posting back to
                        // the main thread.
                        if (isImmediate && isInLayoutPass) {
                            post(new Runnable() {
                                @Override
                                public void run() {
                                    // The posted run calls back with isImmediate false, so the
                                    // image is set outside the layout pass.
                                    onResponse(response, false);
                                }
                            });
                            return;
                        }

                        // An immediate response on a cache miss has a null bitmap. The default
                        // image shows until the network response arrives.
                        if (response.getBitmap() != null) {
                            setImageBitmap(response.getBitmap());
                        } else if (mDefaultImageId != 0) {
                            setImageResource(mDefaultImageId);
                        }
                    }
                });

        // update the ImageContainer to be the new bitmap container.
        mImageContainer = newContainer;
    }

    private void setDefaultImageOrNull() {
        if(mDefaultImageId != 0) {
            setImageResource(mDefaultImageId);
        }
        else {
            // With no default image id, the view is cleared.
            setImageBitmap(null);
        }
    }


    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        // Passes true so that a cached, immediate response is posted rather than set during
        // layout.
        loadImageIfNecessary(true);
    }

    @Override
    protected void onDetachedFromWindow() {
        // Cull the image request if the view is no longer visible.
        if (mImageContainer != null) {
            mImageContainer.cancelRequest();
            // mImageContainer is cleared, so a later layout after reattaching starts a fresh load.
            setImageBitmap(null);
            mImageContainer = null;
        }

        super.onDetachedFromWindow();
    }

    @Override
    protected void drawableStateChanged() {
        super.drawableStateChanged();
        // Redraws so that drawables depending on view state show the new state.
        invalidate();
    }

}
