package bannercontract;

import android.view.ViewGroup;

/**
 * What a banner adapter supplies: its page holders and how a page shows its item.
 */
public interface BannerAdapterContract<T, VH> {

    VH onCreateHolder(ViewGroup parent, int viewType);

    void onBindView(VH holder, T data, int position, int size);
}
