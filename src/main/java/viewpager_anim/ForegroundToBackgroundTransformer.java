package viewpager_anim;

import android.view.View;

import androidx.viewpager.widget.ViewPager;

/**
 * The page in front (position 0) stays whole; a page moving out shrinks to half its size and fades
 * as it goes, so it seems to fall back behind the one that takes its place.
 */
public class ForegroundToBackgroundTransformer implements ViewPager.PageTransformer
{
  @Override
  public void transformPage(View page, float position)
  {
    float away = Math.min(1f, Math.abs(position));
    page.setScaleX(1f - away / 2);
    page.setScaleY(1f - away / 2);
    page.setAlpha(1f - away);
  }
}
