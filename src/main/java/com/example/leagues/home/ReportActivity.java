/*
 * Shows a fixed list of seven report reasons and forwards the chosen one to TouActivity. The
 * strings are kept in a field, so the click listener can read the tapped reason by position, send
 * it as the "type" extra and then close this screen. onPause and onResume report the screen to
 * MobclickAgent analytics.
 */
package com.example.leagues.home;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;

import com.example.leagues.R;
import com.example.leagues.adapter.ReportAdapter;
import com.example.leagues.user.OnItemClickListener;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;

public class ReportActivity extends AppCompatActivity {

    private RecyclerView recyc;
    private ImageView back;
    private List<String> list;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_report);
        recyc=findViewById(R.id.recyc);
        back=findViewById(R.id.back);
        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        // Adapter positions follow the order of these adds, so list.get(position) is the reason
        // the user tapped.
        list=new ArrayList<>();
        list.add("欺诈");
        list.add("色情");
        list.add("诱导行为");
        list.add("不实信息");
        list.add("违法犯罪");
        list.add("骚扰");
        list.add("内容未经授权/滥用原创");
        LinearLayoutManager manager=new LinearLayoutManager(this,LinearLayoutManager.VERTICAL,false);
        recyc.setLayoutManager(manager);
        ReportAdapter reportAdapter=new ReportAdapter(this,list);
        recyc.setAdapter(reportAdapter);

        reportAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(int position) {
                Intent intent=new Intent(ReportActivity.this,TouActivity.class);
                intent.putExtra("type",list.get(position));
                startActivity(intent);
                // Finishing here means that backing out of TouActivity skips this list.
                finish();
            }
        });
    }
    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);
    }


    @Override
    protected void onResume() {
        super.onResume();
        // Paired with the MobclickAgent.onPause call, so the analytics session covers only the
        // time this screen is in front.
        MobclickAgent.onResume(this);
    }
}
