/*
 * Tappable promo image that shows a cover picture for an ItemMoreApp and opens that item's address
 * when tapped. fromXML inflates the layout and passes the container through setTag.
 * setImageWithUrlSS stores the item and loads its cover with Glide, and openLayout and closeLayout
 * add the view to the container and remove it. The click handler reads the stored item, so
 * setImageWithUrlSS must run before the image can be tapped.
 */
package com.dalvevan.volume.trapbooster.viewcustom;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.dalvevan.volume.trapbooster.model.ItemMoreApp;
import com.bumptech.glide.Glide;
import com.renvolix.trapmix.R;

/**
 * Inflated through fromXML so onFinishInflate runs and the image view exists before
 * setImageWithUrlSS is called.
 */
public class ViewImageAddMore extends RelativeLayout {
    private Context mContext;
    private ImageView imgViewImageAddMore;
    private ViewGroup mRootView;

    public ViewImageAddMore(Context context) {
        super( context );
        mContext = context;
    }

    public ViewImageAddMore(Context context, @Nullable AttributeSet attrs) {
        super( context, attrs );
        mContext = context;
    }

    public static ViewImageAddMore fromXML(Context context, ViewGroup viewRootContain) {
        // Inflated with no parent, so the view is not attached until openLayout adds it to the
        // container.
        ViewImageAddMore viewImageAddMore = (ViewImageAddMore) LayoutInflater.from( context ).inflate( R.layout.view_image_add_more, null );
        viewImageAddMore.setTag( viewRootContain );
        return viewImageAddMore;
    }

    @Override
    public void setTag(Object tag) {
        super.setTag( tag );
        if (tag instanceof ViewGroup) {
            mRootView = (ViewGroup) tag;
        }
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        imgViewImageAddMore = (ImageView) findViewById( R.id.img_view_image_add__more );
        imgViewImageAddMore.setOnClickListener( new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                moreApp( itemMoreApp.getUrl() );
            }
        } );
    }

    private void moreApp(String url) {
        Intent intent = new Intent( Intent.ACTION_VIEW, Uri.parse( url ) );
        // The first attempt asks for the target to open in a new, separate task that is kept out
        // of the history.
        intent.addFlags( Intent.FLAG_ACTIVITY_NO_HISTORY | Intent.FLAG_ACTIVITY_NEW_DOCUMENT | Intent.FLAG_ACTIVITY_MULTIPLE_TASK );
        try {
            mContext.startActivity( intent );
        } catch (ActivityNotFoundException e) {
            // If that is refused with ActivityNotFoundException, the same address is tried again
            // as a plain view intent without the extra flags.
            try {
                mContext.startActivity( new Intent( Intent.ACTION_VIEW, Uri.parse( url ) ) );
            } catch (ActivityNotFoundException notFound) {
                // Nothing on the device opens this address, so the tap does nothing.
                notFound.printStackTrace();
            }
        }
    }

    private ItemMoreApp itemMoreApp;

    public void setImageWithUrlSS(ItemMoreApp itemMoreApp) {
        this.itemMoreApp = itemMoreApp;
        // The application context ties the Glide request to the app rather than to an activity.
        Glide.with( mContext.getApplicationContext() ).load( itemMoreApp.getCover() ).into( imgViewImageAddMore );
    }

    /**
     * Attaches to the container given in fromXML only once; repeated calls while attached do
     * nothing.
     */
    public void openLayout() {
        if (getParent() == null && mRootView != null) {
            mRootView.addView( this );
        }
    }

    public void closeLayout() {
        // Removes the view from the container if it is there; mRootView stays set, so openLayout
        // can attach it again.
        if (mRootView != null) {
            mRootView.removeView( this );
        }

    }
}
