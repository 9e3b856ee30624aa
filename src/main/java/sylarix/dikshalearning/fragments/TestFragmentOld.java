/*
 * Builds a screen with two tabs, practice tests and examination tests, where a TabHost strip and a
 * ViewPager of the two child fragments follow each other. Tabs are added in the same order as the
 * pager's fragments, so tab index and page index match. Selecting a tab moves the pager, and
 * swiping the pager selects the tab.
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

public  class TestFragmentOld extends Fragment implements TabHost.OnTabChangeListener, ViewPager.OnPageChangeListener {

    public TabHost tabHostforchild;
    public ViewPager viewPagerchild;
    public TabsPagerChildAdapter pagerAdapterforchild;
    public View appsview;
    /**
     * Tab details keyed by tag, filled by AddTab as each tab is added.
     */
    public HashMap<String, TabInfo> tabInfo = new HashMap<>();

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        appsview = inflater.inflate(R.layout.fragment_test, container, false);
        // The tab host is set up before the pager because the pager's page listener calls
        // setCurrentTab on it.
        initialiseTabHost(savedInstanceState);
        intialiseViewPager();
        return appsview;
    }


    private void intialiseViewPager() {
        List<Fragment> fragments = new Vector<>();
        fragments.add(Fragment.instantiate(getActivity(), PracticeTest.class.getName()));
        fragments.add(Fragment.instantiate(getActivity(), ExaminationTest.class.getName()));
        // Using the child fragment manager ties the two pages' lifecycle to this fragment.
        this.pagerAdapterforchild = new TabsPagerChildAdapter(getChildFragmentManager(), fragments);
        viewPagerchild = (ViewPager) appsview.findViewById(R.id.viewpagerchild);
        viewPagerchild.setAdapter(this.pagerAdapterforchild);
        viewPagerchild.setOnPageChangeListener(this);
    }

    private void initialiseTabHost(Bundle savedState) {
        tabHostforchild = (TabHost) appsview.findViewById(android.R.id.tabhost);
        // setup() must run before tabs are added to a TabHost found by id.
        tabHostforchild.setup();
        TabInfo tabInfo = null;
        TabHost.TabSpec spec = tabHostforchild.newTabSpec("Practice Test").setIndicator(createTabIndicator("Practice Test"));
        tabInfo = new TabInfo("Practice Test", PracticeTest.class, savedState);
        AddTab(spec, tabInfo);
        spec = tabHostforchild.newTabSpec("Examination Test").setIndicator(createTabIndicator("Examination Test"));
        tabInfo = new TabInfo("Examination Test", ExaminationTest.class, savedState);
        AddTab(spec, tabInfo);
        tabHostforchild.setOnTabChangedListener(this);
    }

    private void AddTab(TabHost.TabSpec tabSpec, TabInfo tabInfo) {
        // TabFactory supplies the tab host's content, while the page the user sees is shown by the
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
        // The page position is used directly as the tab index, which relies on both having been
        // added in the same order.
        tabHostforchild.setCurrentTab(arg0);
    }

    @Override
    public void onTabChanged(String tabId) {
        int pos = this.tabHostforchild.getCurrentTab();
        // Moves the pager to the tab's index.
        this.viewPagerchild.setCurrentItem(pos);

    }

    private  View createTabIndicator(String name) {
        // Inflated with no parent; the TabHost attaches it as the tab's indicator.
        View view = this.getActivity().getLayoutInflater().inflate(R.layout.tabindicator, null);
        TextView tv = (TextView) view.findViewById(R.id.label);
        tv.setText(name);
        tv.setTypeface(Global.AppsFont);
        return view;
    }


}
