/*
 * Builds one PhotoFragment page per picture and shows the position and total in the title bar. For
 * local pictures, a right-hand button toggles the current path in the deselected list. The result
 * is written once at start and again after every toggle, so closing without a toggle returns an
 * empty list. Net pictures get no button and never set a result.
 */
package com.pririvan.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.TextView;

import com.pririvan.R;
import com.pririvan.adapter.ReadChenFragmentPageerAdapter;
import com.pririvan.fragment.PhotoFragment;
import com.pririvan.model.PhotoModel;

import java.util.ArrayList;
import java.util.List;

/**
 * Full-screen pages of pictures from "pagenum" on: photoType 1 local paths ("localpic"), 2 net
 * pictures ("pics"). Local pictures can be deselected; the deselected paths go back as "imgs"
 * with activityClass "PhonePhotoDetailActivity" (read by LoaderImgActivity).
 */
public class PhotoPreviewActivity extends BaseActivity {

    private TextView tvTitle, tvRight;
    private List<String> localPics;
    /**
     * Paths the user has switched off, in toggle order. A path appears at most once, because a
     * second toggle removes it.
     */
    private ArrayList<String> deselected = new ArrayList<>();
    /**
     * Page total shown in the title; for example, page index 2 of 5 shows 3/5.
     */
    private int count;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_photo_preview);
        View headView = findViewById(R.id.head_top);
        tvTitle = (TextView) headView.findViewById(R.id.tv_title);
        tvRight = (TextView) headView.findViewById(R.id.tv_right);
        headView.findViewById(R.id.rl_return).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        final ViewPager viewPager = (ViewPager) findViewById(R.id.vp_photo);

        List<Fragment> fragments = new ArrayList<>();
        // A missing photoType defaults to 2, the net-picture branch.
        if (getIntent().getIntExtra("photoType", 2) == 1) {
            // Unchecked cast; the extra must hold a non-null list of String paths.
            localPics = (List<String>) getIntent().getSerializableExtra("localpic");
            for (String path : localPics) {
                fragments.add(PhotoFragment.newInstance(0, 1, null, path));
            }
            View rlRight = headView.findViewById(R.id.rl_right);
            rlRight.setVisibility(View.VISIBLE);
            rlRight.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    String path = localPics.get(viewPager.getCurrentItem());
                    // remove returns false when the path was not deselected, so one call both
                    // tests and undoes. Toggling the same path twice leaves the list as it
                    // started.
                    if (!deselected.remove(path)) {
                        deselected.add(path);
                    }
                    setResult();
                    // Redraws the button label for the page just toggled.
                    showPage(viewPager.getCurrentItem());
                }
            });
            // Sets an empty-list result up front, before any toggle.
            setResult();
        } else {
            List<PhotoModel> pics = (List<PhotoModel>) getIntent().getSerializableExtra("pics");
            for (PhotoModel pic : pics) {
                fragments.add(PhotoFragment.newInstance(pic.getPhotoId(), 2, pic.getSmallimgurl(), pic.getImgurl()));
            }
        }
        // Taken after both branches, so it counts whichever set of pages was built.
        count = fragments.size();
        viewPager.setAdapter(new ReadChenFragmentPageerAdapter(getSupportFragmentManager(), fragments));
        viewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                showPage(position);
            }
        });
        // The pager and the title both start at pagenum, which is 0 when the extra is absent.
        int pagenum = getIntent().getIntExtra("pagenum", 0);
        viewPager.setCurrentItem(pagenum);
        showPage(pagenum);
    }

    private void showPage(int position) {
        tvTitle.setText((position + 1) + "/" + count);
        if (localPics != null) {
            // The label shows which action the next tap performs for the path on screen.
            tvRight.setText(deselected.contains(localPics.get(position)) ? "重新选择" : "取消选择");
        }
    }

    /** Kept current, so every way of closing (back, return, tapping the picture) returns it. */
    private void setResult() {
        Intent intent = new Intent();
        intent.putExtra("activityClass", "PhonePhotoDetailActivity");
        intent.putStringArrayListExtra("imgs", deselected);
        setResult(1, intent);
    }
}
