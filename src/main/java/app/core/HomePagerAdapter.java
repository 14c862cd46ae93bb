package app.core;

import androidx.fragment.app.Fragment;
import androidx.viewpager2.adapter.FragmentStateAdapter;

public final class HomePagerAdapter extends FragmentStateAdapter {

    @Override
    public final int getItemCount() {
        return 2;
    }

    public HomePagerAdapter(VisibilityAwareFragment fragment) {
        super(fragment);
    }

    @Override
    public final Fragment createFragment(int position) {
        // Each position gives NewsResultFragment2 (NewsResultFragment is its copy, out of the
        // build). Each call returns a new fragment.
        if (position == 0) {
            return new NewsResultFragment2();
        }
        return new NewsResultFragment2();
    }
}
