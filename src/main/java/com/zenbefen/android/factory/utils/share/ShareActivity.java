/*
 * Reads the sign and the content bundle from its Intent and shows an optional preview loaded
 * through ShareUtils.displayImg. It then lists the platforms from ShareUtils.getSharePlats by
 * name. A tap hands the chosen platform, the sign and the bundle to ShareUtils.startShare.
 */
package com.zenbefen.android.factory.utils.share;

import android.app.Activity;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.ListView;

import com.zenbefen.android.factory.compshare.R;
import com.zenbefen.android.factory.utils.ShareUtils;

import java.util.ArrayList;

/**
 * 分享界面：显示分享的图片，列出可用的分享平台，选中后交给该平台。
 * Intent extras: "sign"（模块标识）、"bundle"（分享内容）、"extra"（Go2Util.goShareActivity 传入）
 */
public class ShareActivity extends Activity {

    private String sign;
    private Bundle bundle;
    private ArrayList<IShare> plats;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.share_activity);
        sign = getIntent().getStringExtra("sign");
        bundle = getIntent().getBundleExtra("bundle");
        // A missing bundle becomes an empty one, so later getString calls return null instead of
        // failing.
        if (bundle == null) {
            bundle = new Bundle();
        }

        final ImageView pic = findViewById(R.id.share_pic);
        ShareUtils.displayImg(this, bundle.getString("pic_url"), new ShareUtils.IDisplayImgListener() {
            @Override
            public void displayListener(Bitmap bitmap) {
                // A null bitmap leaves the preview view untouched.
                if (bitmap != null) {
                    pic.setImageBitmap(bitmap);
                    pic.setVisibility(View.VISIBLE);
                }
            }
        });

        plats = ShareUtils.getSharePlats(this);
        // A null list becomes empty, so the page shows no rows.
        if (plats == null) {
            plats = new ArrayList<IShare>();
        }
        // names follows the order of plats, so a clicked position indexes the matching platform.
        ArrayList<String> names = new ArrayList<String>();
        for (IShare plat : plats) {
            names.add(plat.getName());
        }
        ListView list = findViewById(R.id.share_list);
        list.setAdapter(new ArrayAdapter<String>(this, android.R.layout.simple_list_item_1, names));
        list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Every tap passes the same bundle object, with null as the last argument.
                ShareUtils.startShare(ShareActivity.this, sign, plats.get(position), bundle, null);
            }
        });
    }
}
