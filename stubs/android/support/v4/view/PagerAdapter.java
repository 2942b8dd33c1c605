// Stand-in for the Android Support Library's PagerAdapter: supplies the pages of a ViewPager.
package android.support.v4.view;

import android.os.Parcelable;
import android.view.ViewGroup;

/**
 * Lacks the library's abstract isViewFromObject.
 */
public abstract class PagerAdapter {
    public abstract int getCount();

    public abstract Object instantiateItem(ViewGroup container, int position);

    public abstract void destroyItem(ViewGroup container, int position, Object object);

    public Parcelable saveState() {
        return null;
    }
}
