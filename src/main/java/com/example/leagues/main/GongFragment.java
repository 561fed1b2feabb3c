/*
 * Fragment that sets a heavy font from the app assets on its two headings and opens
 * SettingActivity or CardActivity from its two entries.
 */
package com.example.leagues.main;

import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.example.leagues.R;

public class GongFragment extends Fragment {
    private LinearLayout linear_set,linear_callet;
    private TextView text1,text2;
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View mview=inflater.inflate(R.layout.gong_frag,container,false);
        linear_set=mview.findViewById(R.id.linear_set);
        linear_callet=mview.findViewById(R.id.linear_callet);
        text1=mview.findViewById(R.id.text1);
        // getActivity() is usable here because onCreateView runs while the fragment is attached;
        // the same font file is loaded again for the second heading.
        Typeface localtf = Typeface.createFromAsset(getActivity().getAssets(), "fonts/SourceHanSansCN-Heavy.otf");
        text1.setTypeface(localtf);
        text2=mview.findViewById(R.id.text2);
        Typeface localtf1 = Typeface.createFromAsset(getActivity().getAssets(), "fonts/SourceHanSansCN-Heavy.otf");
        text2.setTypeface(localtf1);
        linear_set.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // getContext() supplies the launching context for both entries.
                Intent mIntent=new Intent(getContext(), SettingActivity.class);
                startActivity(mIntent);
            }
        });
        linear_callet.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent mIntent=new Intent(getContext(), CardActivity.class);
                startActivity(mIntent);
            }
        });
        return mview;
    }
}
