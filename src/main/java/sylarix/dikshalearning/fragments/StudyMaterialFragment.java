/*
 * Builds the study material screen: a TabHost row with Document and Video labels, kept in step
 * with a ViewPager that holds the matching child fragments in that order. It relies on
 * mainActivity, stored in onAttach, to inflate the tab labels, create the pages and set the title
 * on each resume. The fragment lifecycle runs onAttach before onCreateView, so the field is set by
 * the time it is first used.
 */
package sylarix.dikshalearning.fragments;

import android.app.Activity;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TabHost;
import android.widget.TextView;

import sylarix.dikshalearning.MainActivity;
import sylarix.dikshalearning.R;
import sylarix.dikshalearning.adapter.TabsPagerChildAdapter;
import sylarix.dikshalearning.model.TabFactory;
import sylarix.dikshalearning.model.TabInfo;
import sylarix.dikshalearning.utils.Global;

import java.util.HashMap;
import java.util.List;
import java.util.Vector;

public class StudyMaterialFragment extends Fragment implements TabHost.OnTabChangeListener, ViewPager.OnPageChangeListener {
    public TabsPagerChildAdapter pagerAdapterforchild;
    public TabHost tabHostforchild;
    public ViewPager viewPagerchild;
    public View appsview;
    public HashMap<String, TabInfo> tabInfo = new HashMap<String, TabInfo>();
    /**
     * Set in onAttach and null before attachment; every use in this class comes later in the
     * lifecycle.
     */
    MainActivity mainActivity;
    TextView tvdatanotavailable;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        appsview = inflater.inflate(R.layout.fragment_studymaterial, container, false);
        tvdatanotavailable = (TextView) appsview.findViewById(R.id.datanotavailable);
        // Tabs are built before the pager. The tab-change listener is attached only after both
        // tabs exist, so adding them cannot reach onTabChanged while viewPagerchild is still null.
        initialiseTabHost(savedInstanceState);
        intialiseViewPager();
        return appsview;

    }

    private void intialiseViewPager() {

        List<Fragment> fragments = new Vector<Fragment>();

        // Page order must match tab order: index 0 is Document and index 1 is Video.
        fragments.add(Fragment.instantiate(mainActivity, DocumentFragment.class.getName()));
        fragments.add(Fragment.instantiate(mainActivity, VideoFragment.class.getName()));

        // The child fragment manager ties the pages to this fragment's lifecycle.
        this.pagerAdapterforchild = new TabsPagerChildAdapter(getChildFragmentManager(), fragments);
        this.viewPagerchild = (ViewPager) appsview.findViewById(R.id.viewpagerchild);
        this.viewPagerchild.setAdapter(this.pagerAdapterforchild);
        this.viewPagerchild.setOnPageChangeListener(this);

    }

    private void initialiseTabHost(Bundle outstate) {
        tabHostforchild = (TabHost) appsview.findViewById(android.R.id.tabhost);
        tabHostforchild.setup();
        TabInfo tabInfo = null;
        TabHost.TabSpec tabSpec;

        // The spec tag and the TabInfo tag are the same string, which becomes the key in the
        // tabInfo map.
        tabSpec = tabHostforchild.newTabSpec("Document").setIndicator(createTabIndicator("Document"));
        tabInfo = new TabInfo("Document", DocumentFragment.class, outstate);
        this.AddTab(tabSpec, tabInfo);
        tabSpec = tabHostforchild.newTabSpec("Video").setIndicator(createTabIndicator("Video"));
        tabInfo = new TabInfo("Video", VideoFragment.class, outstate);
        this.AddTab(tabSpec, tabInfo);

        tabHostforchild.setOnTabChangedListener(this);
    }

    private void AddTab(TabHost.TabSpec tabSpec, TabInfo tabInfo) {
        // TabHost accepts a spec only if it has content, but the visible page is the ViewPager's.
        tabSpec.setContent(new TabFactory(mainActivity));
        this.tabInfo.put(tabInfo.tag, tabInfo);
        tabHostforchild.addTab(tabSpec);
    }

    @Override
    public void onPageScrollStateChanged(int arg0) {

    }

    @Override
    public void onPageScrolled(int arg0, float arg1, int arg2) {

    }

    @Override
    public void onPageSelected(int arg0) {
        // A swipe to page n selects tab n.
        tabHostforchild.setCurrentTab(arg0);
    }

    @Override
    public void onTabChanged(String tabId) {

        int pos = tabHostforchild.getCurrentTab();
        // A tap on tab n moves the pager to page n.
        this.viewPagerchild.setCurrentItem(pos);
    }

    private View createTabIndicator(String label) {
        View tabIndicator = mainActivity.getLayoutInflater().inflate(R.layout.tabindicator, null);
        TextView tv = (TextView) tabIndicator.findViewById(R.id.label);
        tv.setText(label);
        tv.setTypeface(Global.AppsFont);
        return tabIndicator;
    }

    @Override
    public void onAttach(Activity activity) {

        // Throws ClassCastException if the host activity is not a MainActivity.
        mainActivity = (MainActivity) activity;
        super.onAttach(activity);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Set on every resume, so the title comes back when the user returns to this screen.
        mainActivity.setTitle("Study Material");
    }


}
