/*
 * Categories are fetched once per view creation, and each becomes a PosterListFragment page
 * appended to fragments, whose order matches the pager positions. listener receives load start and
 * finish around this request and around every page request of the child lists. Poster clicks from
 * the children pass straight through to listener. The download screen is reused by tag. When it
 * applies a poster, the current page's adapter decides whether the poster is opened, and all pages
 * are then redrawn.
 */
package com.belribex.anycam;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import com.belribex.anycam.entity.PosterBean;
import com.cameras.postercam.R;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * The online posters: a pager with one PosterListFragment per category that the server lists in
 * poster/categories.json. A poster not yet downloaded opens PosterDownloadFragment over it.
 */
public class PosterCategoryFragment extends BaseFragment implements PosterAdapter.OnPosterClickListener {
    /**
     * May be null, so every call through it is guarded.
     */
    public PosterListener listener;
    /**
     * Read by index in onApply, using the pager's current position.
     */
    public final List<Fragment> fragments = new ArrayList<>();
    private View backView;
    private ViewPager pager;

    public interface PosterListener {
        void onBackClick();

        void onPosterClick(PosterBean posterBean);

        void onLoadStart();

        void onLoadFinish();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container) {
        View view = inflater.inflate(R.layout.poster_category, container, false);
        initViews(view);
        initData();
        return view;
    }

    @Override
    protected void initViews(View view) {
        backView = view.findViewById(R.id.poster_back);
        pager = (ViewPager) view.findViewById(R.id.poster_pager);
    }

    @Override
    protected void initData() {
        backView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onBackClick();
                }
            }
        });
        // Each request is paired with loadFinished, called in both callbacks.
        loadStarted();
        ApiSigner.sendGet(ServerConfig.getBaseUrl(getActivity()) + "poster/categories.json",
                new HashMap<String, String>(), new HttpCallback() {
            @Override
            public void onError(IOException e) {
                loadFinished(true);
            }

            @Override
            public void onSuccess(int code, Object data) {
                List<String> categories;
                try {
                    // A body that is not a JSON array of strings throws inside Gson and is treated
                    // as a failed load.
                    categories = new Gson().fromJson((String) data, new TypeToken<List<String>>() {
                    }.getType());
                } catch (RuntimeException e) {
                    categories = null;
                }
                // The callback can arrive after the fragment is detached. Then no pages are added,
                // but the load still finishes. For example, ["Party","Sale"] gives two pages.
                if (isAdded() && categories != null) {
                    for (String category : categories) {
                        fragments.add(PosterListFragment.newInstance(category));
                    }
                    pager.setAdapter(new PageAdapter(getChildFragmentManager(), fragments));
                }
                // An empty array is not a failure: there are no pages and no toast.
                loadFinished(categories == null);
            }
        });
    }

    final void loadStarted() {
        if (listener != null) {
            listener.onLoadStart();
        }
    }

    /** A failed load tells the user; the editor stays as it was. */
    final void loadFinished(boolean failed) {
        // The toast needs an attached activity. listener is told either way, so a start is always
        // matched.
        if (failed && isAdded()) {
            Toast.makeText(getActivity(), R.string.poster_list_failed, Toast.LENGTH_SHORT).show();
        }
        if (listener != null) {
            listener.onLoadFinish();
        }
    }

    @Override
    public void onPosterClick(PosterBean posterBean) {
        if (listener != null) {
            listener.onPosterClick(posterBean);
        }
    }

    @Override
    public void onPosterDownload(PosterBean posterBean) {
        String tag = PosterDownloadFragment.class.getName();
        // An existing download fragment only gets its poster argument replaced and is shown again.
        // A new one is added to this fragment's own container, so it lies over the pager.
        PosterDownloadFragment fragment = (PosterDownloadFragment) findFragmentByTag(tag);
        if (fragment == null) {
            fragment = new PosterDownloadFragment();
            fragment.setArguments(new Bundle());
            fragment.getArguments().putParcelable(PosterDownloadFragment.POSTER_BEAN_KEY, posterBean);
            addFragment(fragment, getId(), 0, 0, tag);
        } else {
            fragment.getArguments().putParcelable(PosterDownloadFragment.POSTER_BEAN_KEY, posterBean);
            getActivity().getSupportFragmentManager().beginTransaction().show(fragment).commitAllowingStateLoss();
        }
        // Replaced on every download click, so onApply always acts for the latest fragment setup.
        fragment.listener = new PosterDownloadFragment.PosterActionListener() {
            @Override
            public void onCancel() {
            }

            @Override
            public void onApply(PosterBean poster) {
                // A file whose MD5 differs from the listed one is not laid out.
                if (((PosterListFragment) fragments.get(pager.getCurrentItem())).adapter.isDownloaded(poster)) {
                    onPosterClick(poster);
                } else {
                    Toast.makeText(getActivity(), R.string.download_failed, Toast.LENGTH_SHORT).show();
                }
                // Each page is redrawn so its downloaded marks update. A page whose view was never
                // created has a null adapter and is skipped.
                for (Fragment page : fragments) {
                    PosterAdapter adapter = ((PosterListFragment) page).adapter;
                    if (adapter != null) {
                        adapter.notifyDataSetChanged();
                    }
                }
            }
        };
    }
}
