/*
 * Hosts a ViewPager of three emoji grid pages built from the 46 generated names ee_1 to ee_46.
 * onCreateView clears the page list, rebuilds it in getExpressionRes and attaches it through
 * RCFragmentPageAdapter on the child fragment manager. The EditText given to setCurrentEditText is
 * handed to each page only while the pages are created. It must therefore be set before
 * onCreateView runs, because a later call does not reach pages already built.
 */
package com.pririvan.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import com.pririvan.R;
import com.pririvan.adapter.RCFragmentPageAdapter;

import java.util.ArrayList;
import java.util.List;

public class ExpressionFirstClassifyFragment extends Fragment{
    private ViewPager viewPager;
    private RCFragmentPageAdapter adapter;
    private ArrayList<Fragment> fragments = new ArrayList<Fragment>();

    private EditText pasteEditTv;

    public void setCurrentEditText(EditText editTv){
        if(editTv != null){
            pasteEditTv = editTv;
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.layout_expression_first_classify_fragment,null);
        viewPager = (ViewPager) view.findViewById(R.id.view_pager);

        // Clearing the list means a recreated view gets three fresh pages instead of six.
        fragments.clear();
        getExpressionRes();
        adapter = new RCFragmentPageAdapter(getChildFragmentManager(),fragments);
        viewPager.setAdapter(adapter);

        return view;
    }

    private void getExpressionRes() {
        int getSum = 46;
        String filename = "";
        List<String> resList = new ArrayList<String>();
        for (int x = 1; x <= getSum; x++) {
            filename = "ee_" + x;
            resList.add(filename);
        }
        ArrayList<String> list1 = new ArrayList<String>();
        ArrayList<String> list2 = new ArrayList<String>();
        ArrayList<String> list3 = new ArrayList<String>();
        // The names are split 20, 20 and the rest. With 46 names the pages hold ee_1 to ee_20,
        // ee_21 to ee_40 and ee_41 to ee_46, that is 20, 20 and 6 emoji.
        List<String> subList = resList.subList(0, 20);
        list1.addAll(subList);
        subList = resList.subList(20, 40);
        list2.addAll(subList);
        subList = resList.subList(40, resList.size());
        list3.addAll(subList);

        // Every page ends with the delete cell, giving 21, 21 and 7 cells.
        list1.add("delete_expression");
        list2.add("delete_expression");
        list3.add("delete_expression");

        fragments.add(Expression1Fragment.newInstance(list1));
        fragments.add(Expression1Fragment.newInstance(list2));
        fragments.add(Expression1Fragment.newInstance(list3));

        // If pasteEditTv is still null, setCurrentEditText ignores it and these pages ignore taps.
        for (int index = 0; index < fragments.size(); index++) {
            Fragment fr = fragments.get(index);
            if(fr instanceof Expression1Fragment) {
                ((Expression1Fragment) fr).setCurrentEditText(pasteEditTv);
            }

        }
    }
}
