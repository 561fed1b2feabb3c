/*
 * Lets the user edit a short personal text kept in SharedPreferences under "personal". The field
 * is pre-filled with the saved value; submitting saves it and closes the screen only when it is at
 * most 20 characters, otherwise a toast is shown and the screen stays open.
 */
package com.example.leagues.main;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.example.leagues.R;
import com.example.leagues.user.SharedPreferencesUtils;
import com.example.leagues.user.TToast;

public class SuymmaryActivity extends AppCompatActivity {

    private TextView back;
    private TextView sub;
    private EditText edit_name;
    private String summayy;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_suymmary);

        edit_name = findViewById(R.id.edit_name);
        back = findViewById(R.id.back);
        sub = findViewById(R.id.sub);
        summayy = SharedPreferencesUtils.getParam(SuymmaryActivity.this,"personal","").toString();
        // A blank stored value, including the default when nothing was saved, leaves the field
        // empty.
        if (!summayy.equals("")){
            edit_name.setText(summayy);
        }
        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                SuymmaryActivity.this.finish();
            }
        });
        sub.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The length counts characters of the edit text, so 20 passes and 21 shows the
                // toast; an empty text also passes and overwrites the saved value.
                if (edit_name.getText().length()<=20){
                    SharedPreferencesUtils.setParam(SuymmaryActivity.this,"personal",edit_name.getText().toString());
                    SuymmaryActivity.this.finish();
                }else {
                    TToast.show(SuymmaryActivity.this,"不得超过20个字");
                }



            }
        });
    }
}
