package adapter;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.google.android.gms.ads.formats.NativeContentAdView;
import com.norvirel.ukhane.R;

/**
 * Content-ad counterpart of the app-install holder. The root must be a NativeContentAdView. The
 * constructor is package-private, so only this package creates it.
 */
public class NativeContentAdViewHolder extends RecyclerView.ViewHolder {

    NativeContentAdViewHolder(View view) {
        super(view);
        NativeContentAdView contentAdViewHolder = (NativeContentAdView) view;
        contentAdViewHolder.setHeadlineView(contentAdViewHolder.findViewById(R.id.contentad_headline));
        contentAdViewHolder.setImageView(contentAdViewHolder.findViewById(R.id.contentad_image));
        contentAdViewHolder.setBodyView(contentAdViewHolder.findViewById(R.id.contentad_body));
        contentAdViewHolder.setCallToActionView(contentAdViewHolder.findViewById(R.id.contentad_call_to_action));
        contentAdViewHolder.setLogoView(contentAdViewHolder.findViewById(R.id.contentad_logo));
        contentAdViewHolder.setAdvertiserView(contentAdViewHolder.findViewById(R.id.contentad_advertiser));
    }
}
