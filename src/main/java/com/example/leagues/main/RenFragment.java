/*
 * Builds the personal-center tab: income figures, an unread-message badge, and entries to the
 * creation or center screen, the message center and task details. onCreateView reads the author
 * type, the yorn flag and the token from shared preferences, sends one income request that fills
 * the total revenue, finished count and unsettled amount, and calls initdata for the badge.
 * initdata adds the three message totals from the per-user summary and hides the badge when the
 * sum is zero. onResume calls initdata again, so the badge refreshes after the user returns from
 * the message center. Clicks on the creation and message rows go through the fragment's own
 * onClick.
 */
package com.example.leagues.main;

import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.example.leagues.R;
import com.example.leagues.bean.InchormBean;
import com.example.leagues.bean.ListByUserBean;
import com.example.leagues.net.InchormeApiService;
import com.example.leagues.net.ListByUserApiService;
import com.example.leagues.user.SharedPreferencesUtils;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

public class RenFragment extends Fragment implements View.OnClickListener{
    private TextView textall,textalls,textmoney,text7,text1,text6;
    private Button button_detail;
    private LinearLayout message_center,linear_shuju;
    private RelativeLayout rela_socket;
    private TextView text_socket;
    /**
     * Holds the most recent sum of the three message totals; it is written and read only inside
     * initdata's callback.
     */
    private int socketnum = 0;
    /**
     * Decides whether the linear_shuju data section is visible; it is read once per view creation.
     */
    private boolean yorn;
    private String token;
    /**
     * A value of 0 sends the creation row to CreationActivity, and any other value opens
     * CenterActivity with that value as its "type" extra. It is read only in onCreateView, so a
     * change takes effect only when the view is rebuilt.
     */
    private int authortype;

    private LinearLayout linear_creation;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.ren_frag, container, false);
        textall = view.findViewById(R.id.text_all);
        textalls = view.findViewById(R.id.text_alls);
        textmoney = view.findViewById(R.id.text_money);
        text1 = view.findViewById(R.id.text1);
        button_detail = view.findViewById(R.id.button_detail);
        message_center = view.findViewById(R.id.message_center);
        rela_socket = view.findViewById(R.id.rela_socket);
        text_socket = view.findViewById(R.id.text_socket);
        linear_shuju=view.findViewById(R.id.linear_shuju);
        // The stored "authortype" value must be an int, because the Object returned by the lookup
        // is cast to int.
        authortype= (int) SharedPreferencesUtils.getParam(getContext(),"authortype",0);

        yorn=(boolean)SharedPreferencesUtils.getParam(getContext(),"yorn",false);
        if (!yorn){
            linear_shuju.setVisibility(View.GONE);
        }else {
            linear_shuju.setVisibility(View.VISIBLE);
        }


        text1.setTypeface(Typeface.createFromAsset(getActivity().getAssets(), "fonts/SourceHanSansCN-Heavy.otf"));
        text6=view.findViewById(R.id.text6);
        text6.setTypeface(Typeface.createFromAsset(getActivity().getAssets(), "fonts/SourceHanSansCN-Heavy.otf"));
        text7=view.findViewById(R.id.text7);
        text7.setTypeface(Typeface.createFromAsset(getActivity().getAssets(), "fonts/SourceHanSansCN-Heavy.otf"));
        linear_creation= view.findViewById(R.id.linear_creation);

        linear_creation.setOnClickListener(this);
        message_center.setOnClickListener(this);
        // The token must be read before initdata and the income request below, because both send
        // it.
        token = SharedPreferencesUtils.getParam(getActivity(), "token", "").toString();
        // onResume also runs after the view is created, so the badge request is sent twice when
        // the tab first appears.
        initdata();

        button_detail.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent=new Intent(getContext(), TaskDetailsActivity.class);
                startActivity(intent);
            }
        });
        // The income request runs only here and not in onResume, so the three figures refresh only
        // when the view is recreated.
        Retrofit retrofit = new Retrofit.Builder().addConverterFactory(GsonConverterFactory.create()).baseUrl("https://api.leagues.example/app/").build();
        InchormeApiService inchormeApiService=retrofit.create(InchormeApiService.class);
        inchormeApiService.inchormservice(token).enqueue(new Callback<InchormBean>() {
            @Override
            public void onResponse(Call<InchormBean> call, Response<InchormBean> response) {
                if (response.body() != null && response.body().getCode()==200){
                    // Concatenating "" turns each numeric field into the text passed to setText.
                    textall.setText(response.body().getResult().getTotalRevenue()+"");
                    textalls.setText(response.body().getResult().getFinishCount()+"");
                    textmoney.setText(response.body().getResult().getUnsettledAmount()+"");
                }
            }

            @Override
            public void onFailure(Call<InchormBean> call, Throwable t) {

            }
        });
        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        initdata();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.linear_creation:
                // For example, an authortype of 0 opens CreationActivity, and an authortype of 2
                // opens CenterActivity with the extra type=2.
                if (authortype==0){
                    startActivity(new Intent(getContext(),CreationActivity.class));
                }else {
                    Intent intent = new Intent(getContext(), CenterActivity.class);
                    intent.putExtra("type", authortype);
                    startActivity(intent);
                }
                break;
            case R.id.message_center:
                startActivity(new Intent(getContext(), MessageActivity.class));
                break;
        }
    }
    /**
     * Like MessageActivity, this builds a fresh Retrofit service per call. A null body or a code
     * other than 200 leaves the badge as it was.
     */
    private void initdata() {
        Retrofit retrofit = new Retrofit.Builder().addConverterFactory(GsonConverterFactory.create()).baseUrl("https://api.leagues.example/app/").build();
        ListByUserApiService listByUserApiService = retrofit.create(ListByUserApiService.class);
        listByUserApiService.Listbyuserservice(token).enqueue(new Callback<ListByUserBean>() {
            @Override
            public void onResponse(Call<ListByUserBean> call, Response<ListByUserBean> response) {
                if (response.body() != null && response.body().getCode()==200){
                    // For example, totals of 1, 2 and 0 give a socketnum of 3, so the badge is
                    // shown with the text "3"; totals of 0, 0 and 0 hide it.
                    socketnum = response.body().getResult().getMissionHallMsgTotal() + response.body().getResult().getSysMsgTotal() + response.body().getResult().getWalletMsgTotal();
                    if (socketnum == 0) {
                        rela_socket.setVisibility(View.GONE);
                    } else {
                        rela_socket.setVisibility(View.VISIBLE);
                        text_socket.setText(socketnum + "");
                    }
                }
            }

            // A network failure is ignored, and the badge keeps its previous visibility and count.
            @Override
            public void onFailure(Call<ListByUserBean> call, Throwable t) {

            }
        });
    }

}
