/*
 * Wraps a native content ad layout in a RecyclerView holder. Its constructor registers the
 * headline, image, body, call-to-action, logo and advertiser child views with the ad view. The
 * root view must be a NativeContentAdView for the cast to succeed.
 */
package adapter;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.google.android.gms.ads.formats.NativeContentAdView;
import com.norvirel.ukhane.R;

public class NativeContentAdViewHolder extends RecyclerView.ViewHolder {

    NativeContentAdViewHolder(View view) {
        super(view);
        NativeContentAdView adView = (NativeContentAdView) view;
        adView.setHeadlineView(adView.findViewById(R.id.contentad_headline));
        adView.setImageView(adView.findViewById(R.id.contentad_image));
        adView.setBodyView(adView.findViewById(R.id.contentad_body));
        adView.setCallToActionView(adView.findViewById(R.id.contentad_call_to_action));
        adView.setLogoView(adView.findViewById(R.id.contentad_logo));
        adView.setAdvertiserView(adView.findViewById(R.id.contentad_advertiser));
    }
}
