/*
 * Binds the full-screen native ad layout. inflate builds the view tree with no parent and casts
 * its root to NativeAdView. The constructor then looks up each child view by id once, so callers
 * use the public fields instead of calling findViewById again.
 */
package lib.page.core.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.android.gms.ads.nativead.MediaView;
import com.google.android.gms.ads.nativead.NativeAdView;

import lib.page.core.R;

/** View binding of layout view_full_admob_type_c (the full-screen native ad). */
public final class ViewFullAdmobTypeCBinding {
    private final NativeAdView rootView;
    public final TextView body;
    public final Button cta;
    public final ImageView icon;
    public final MediaView mediaView;
    public final NativeAdView nativeAdView;
    public final TextView primary;
    public final TextView secondary;

    private ViewFullAdmobTypeCBinding(NativeAdView rootView) {
        this.rootView = rootView;
        this.body = rootView.findViewById(R.id.body);
        this.cta = rootView.findViewById(R.id.cta);
        this.icon = rootView.findViewById(R.id.icon);
        this.mediaView = rootView.findViewById(R.id.media_view);
        // This is the same object as rootView, exposed publicly under the ad-view name.
        this.nativeAdView = rootView;
        this.primary = rootView.findViewById(R.id.primary);
        this.secondary = rootView.findViewById(R.id.secondary);
    }

    public NativeAdView getRoot() {
        return rootView;
    }

    public static ViewFullAdmobTypeCBinding inflate(LayoutInflater inflater) {
        // The parent is null and attachToRoot is false, so the caller must attach getRoot() to its
        // own container.
        View root = inflater.inflate(R.layout.view_full_admob_type_c, null, false);
        // The cast throws ClassCastException if the layout's root element is not a NativeAdView.
        return new ViewFullAdmobTypeCBinding((NativeAdView) root);
    }
}
