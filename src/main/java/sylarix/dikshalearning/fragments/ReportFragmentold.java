/*
 * Builds a two-tab report screen in which a TabHost row of labels drives a ViewPager of child
 * fragments, with examination reports first and practice reports second. Tabs and pages are
 * matched by index, so both lists must be built in the same order. Each side forwards its
 * selection to the other: swiping to a page selects its tab, and tapping a tab moves the pager.
 */
package sylarix.dikshalearning.fragments;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TabHost;
import android.widget.TextView;

import sylarix.dikshalearning.R;
import sylarix.dikshalearning.adapter.TabsPagerChildAdapter;
import sylarix.dikshalearning.model.TabFactory;
import sylarix.dikshalearning.model.TabInfo;
import sylarix.dikshalearning.utils.Global;

import java.util.HashMap;
import java.util.List;
import java.util.Vector;

public class ReportFragmentold extends Fragment implements TabHost.OnTabChangeListener, ViewPager.OnPageChangeListener {
    public TabsPagerChildAdapter pagerAdapterforchild;
    public TabHost tabHostforchild;
    public ViewPager viewPagerchild;
    public View rootView;
    /**
     * Keyed by tab tag, so a second tab with the same tag would replace the first entry.
     */
    public HashMap<String, TabInfo> tabInfo = new HashMap<String, TabInfo>();

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_report, container, false);
        initialiseTabHost(savedInstanceState);
        intialiseViewPager();
        return rootView;
    }

    private void intialiseViewPager() {

        List<Fragment> fragments = new Vector<Fragment>();
        // Fragment.instantiate creates each page through its no-argument constructor. Position 0
        // must be the examination list to match tab 0.
        fragments.add(Fragment.instantiate(getActivity(), ReportExaminationTest.class.getName()));
        fragments.add(Fragment.instantiate(getActivity(), ReportPractiseTest.class.getName()));

        // Using the child fragment manager makes the pages children of this fragment.
        this.pagerAdapterforchild = new TabsPagerChildAdapter(getChildFragmentManager(), fragments);
        this.viewPagerchild = (ViewPager) rootView.findViewById(R.id.viewpagerchild);
        this.viewPagerchild.setAdapter(this.pagerAdapterforchild);
        this.viewPagerchild.setOnPageChangeListener(this);

    }

    private void initialiseTabHost(Bundle outstate) {
        tabHostforchild = (TabHost) rootView.findViewById(android.R.id.tabhost);
        tabHostforchild.setup();
        TabInfo tabInfo = null;
        TabHost.TabSpec tabSpec;
        tabSpec = tabHostforchild.newTabSpec("Examination Test").setIndicator(createTabIndicator("Examination Test"));
        tabInfo = new TabInfo("Examination Test", ReportExaminationTest.class, outstate);
        this.AddTab(tabSpec, tabInfo);
        tabSpec = tabHostforchild.newTabSpec("Practise Test").setIndicator(createTabIndicator("Practise Test"));
        tabInfo = new TabInfo("Practise Test", ReportPractiseTest.class, outstate);
        this.AddTab(tabSpec, tabInfo);

        // Attached only after both addTab calls. The first addTab selects tab 0, and a listener
        // present then would call onTabChanged while viewPagerchild is still null.
        tabHostforchild.setOnTabChangedListener(this);
    }

    private void AddTab(TabHost.TabSpec tabSpec, TabInfo tabInfo) {
        // TabHost requires content for every spec, but what the user sees comes from the
        // ViewPager.
        tabSpec.setContent(new TabFactory(getActivity()));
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
        // Keeps the tab row on the page the user swiped to.
        tabHostforchild.setCurrentTab(arg0);
    }

    @Override
    public void onTabChanged(String tabId) {

        // Reads the current index instead of using tabId, because pages are matched by position.
        int pos = tabHostforchild.getCurrentTab();
        this.viewPagerchild.setCurrentItem(pos);
    }

    private View createTabIndicator(String label) {
        // Inflated without a parent, and the label is given the shared app font.
        View tabIndicator = getActivity().getLayoutInflater().inflate(R.layout.tabindicator, null);
        TextView tv = (TextView) tabIndicator.findViewById(R.id.label);
        tv.setText(label);
        tv.setTypeface(Global.AppsFont);
        return tabIndicator;
    }

}
