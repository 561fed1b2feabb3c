/*
 * Shows the details of one task fetched by id. onCreate reads the id and taskClasses extras, sets
 * up two RecyclerViews and asks the presenter for the task using the stored token. When the
 * presenter calls back with a code-200 TaskBean, the activity fills the header views, starts a
 * once-per-second countdown on the shared Timer, lists the step texts and step images, and wires
 * both buttons. For taskClasses "1" the first button installs an APK kept in the app's external
 * Downloads folder, downloading it first after a confirm dialog; other values open HighActivity.
 * The Timer is cancelled in onDestroy.
 */
package com.example.leagues.fuli;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.support.v4.content.FileProvider;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.download.library.DownloadImpl;
import com.download.library.DownloadListenerAdapter;
import com.download.library.Extra;
import com.example.leagues.R;
import com.example.leagues.adapter.RvTasAdapter;
import com.example.leagues.adapter.RvTaskAdapter;
import com.example.leagues.base.BaseActivity;
import com.example.leagues.bean.TaskBean;
import com.example.leagues.contract.TaskContract;
import com.example.leagues.httpcomponent.DaggerHttpComponent;
import com.example.leagues.presenter.TaskPresenter;
import com.example.leagues.user.OnItemClickListener;
import com.example.leagues.user.SharedPreferencesUtils;
import com.example.leagues.user.TToast;
import com.umeng.analytics.MobclickAgent;

import java.io.File;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

/**
 * 任务详情
 */
public class TaskActivity extends BaseActivity<TaskPresenter> implements TaskContract.View {

    /**
     * Horizontal list of step images; tapping one opens the full-screen pager.
     */
    private RecyclerView recyc;
    private TextView text_one, text_two, text_three, text_four;
    private Button button_one, button_two;
    /**
     * Vertical list with one row per line of the step text.
     */
    private RecyclerView recyc_tas;
    private ImageView image, back;
    /**
     * Task id from the intent; sent with the detail request.
     */
    private String id;
    private String token;
    /**
     * Absolute path of the expected APK, set in taskPresenterSuccess_Ok and read later by the
     * button and download callbacks.
     */
    private String pathstr;
    private List<String> list;
    /**
     * Created in onCreate, drives the countdown, cancelled in onDestroy.
     */
    private Timer timer;
    /**
     * "1" selects the download-and-install flow; any other value sends the first button to
     * HighActivity.
     */
    private String taskClasses;
    /**
     * Task time limit in seconds (the server's minutes × 60).
     */
    private int recLen;//记录时间
    /**
     * Seconds still left; set once from the receive time, then decremented on every tick.
     */
    private int rec;//记录时间

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        //获取主界面传过来的信息
        Intent intent = getIntent();
        id = intent.getStringExtra("id");
        taskClasses = intent.getStringExtra("taskClasses");

        image = findViewById(R.id.image);
        text_one = findViewById(R.id.text_one);
        text_two = findViewById(R.id.text_two);
        text_three = findViewById(R.id.text_three);
        text_four = findViewById(R.id.text_four);
        button_one = findViewById(R.id.button_one);
        button_two = findViewById(R.id.button_two);
        recyc_tas = findViewById(R.id.recyc_tas);
        back = findViewById(R.id.back);
        recyc = findViewById(R.id.recyc);

        // Provisional label only; it is set again after the detail arrives, based on whether the
        // APK file already exists.
        if (taskClasses.equals("1")) {
            button_one.setText("立即下载");
        } else {
            button_one.setText("立即注册");
        }


        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        //防止RecyclerView跳到底部
        recyc_tas.setNestedScrollingEnabled(false);
        //计时器
        timer = new Timer();

        //RecyclerView设置水平滑动
        GridLayoutManager manager = new GridLayoutManager(TaskActivity.this, 1, LinearLayoutManager.HORIZONTAL, false);
        recyc.setLayoutManager(manager);
        //RecyclerView设置纵向垂直滑动
        GridLayoutManager manager_one = new GridLayoutManager(TaskActivity.this, 1, LinearLayoutManager.VERTICAL, false);
        recyc_tas.setLayoutManager(manager_one);

        //缓存里面获取存的token
        token = SharedPreferencesUtils.getParam(this, "token", "").toString();
        //请求网络（任务详情）
        mPresenter.taskPresenter(token, id);
    }

    /**
     * Builds the Dagger component and injects this activity so mPresenter is set; onCreate calls
     * mPresenter, so injection must have happened by then.
     */
    @Override
    public void inject() {
        //给Presenter赋值
        DaggerHttpComponent.builder().build().inject(this);
    }

    @Override
    public int getContentLayout() {
        return R.layout.activity_task;
    }

    /**
     * Any code other than 200 leaves the views as onCreate set them, and no countdown or click
     * handlers are installed.
     */
    @Override
    public void taskPresenterSuccess_Ok(final TaskBean taskBean) {
        if (taskBean.getCode() == 200) {
            //获取任务图标并赋值显示
            String taskIcon = taskBean.getResult().getTaskIcon();
            // The icon value is a path appended to a fixed static-file base address.
            Glide.with(TaskActivity.this).load("https://www.server.example/app/sys/common/static/" + taskIcon).into(image);
            //获取任务名称并赋值显示
            text_one.setText(taskBean.getResult().getTaskname() + "");
            //获取任务限时（秒）
            recLen = taskBean.getResult().getLimitedTime() * 60;

            //获取当前时间
            Date dt = new Date();
            Log.i("md", "时间time为： " + dt.toLocaleString());
            //设置时间格式
            final SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
            //当前时间
            String start = format.format(dt);
            //领取时间
            String end = taskBean.getResult().getReceiveTime();
            // Remaining time is the limit minus the seconds since the task was received. Example:
            // limit 1800 s, received 10 minutes ago, diff 600000 ms, 600 s, rec 1200. Both times
            // go through the same pattern, so milliseconds are dropped. If parsing fails, rec
            // keeps its previous value.
            try {
                long diffStart = format.parse(start).getTime();//当前
                long diffEnd = format.parse(end).getTime();//领取
                long diff = diffStart - diffEnd;
                long seconds = diff / 1000;//秒
                rec = (int) (recLen - seconds);
            } catch (Exception e) {
                e.printStackTrace();
            }
            //计时1s中调一下改变时间
            timer.schedule(new TimerTask() {

                // Starts after one second and repeats every second, for as long as the Timer
                // lives.
                @Override
                public void run() {
                    //更新UI显示
                    runOnUiThread(new Runnable() {

                        @Override
                        public void run() {
                            // The decrement runs inside runOnUiThread, so rec is only changed on
                            // the main thread.
                            rec--;

                            // Shows minutes and seconds; rec 1199 shows 19分59秒.
                            text_two.setText("倒计时：" + rec / 60 + "分" + rec % 60 + "秒");
                        }
                    });
                }
            }, 1000, 1000);

            //获取积分并赋值显示
            text_three.setText("+" + taskBean.getResult().getBonusPoints() + "积分");
            //获取最后介绍并赋值显示
            text_four.setText(taskBean.getResult().getKnow() + "");
            //数据处理
            String steps = taskBean.getResult().getStep();
            // One list row per line of the step text; "a\nb" gives two rows.
            String[] split = steps.split("\n");
            list = new ArrayList<>();
            for (int i = 0; i < split.length; i++) {
                list.add(split[i]);
            }
            //把数据传给适配器并赋值显示
            RvTasAdapter rvTasAdapter = new RvTasAdapter(TaskActivity.this, list);
            recyc_tas.setAdapter(rvTasAdapter);
            //获取图片列表
            final List<TaskBean.ResultBean.TaskStepListBean> listBeans = taskBean.getResult().getTaskStepList();
            //把数据传给适配器并赋值显示
            final RvTaskAdapter rvTaskAdapter = new RvTaskAdapter(TaskActivity.this, listBeans);
            recyc.setAdapter(rvTaskAdapter);
            //RecyclerView点击方法
            rvTaskAdapter.setOnItemClickListener(new OnItemClickListener() {
                @Override
                public void onItemClick(int position) {
                    // Every image id and caption is gathered in order, so ViewPagerImageActivity
                    // can page through all steps starting at the tapped position.
                    List<String> list = new ArrayList<String>();
                    List<String> values = new ArrayList<String>();
                    for (int i = 0; i < listBeans.size(); i++) {
                        list.add(listBeans.get(i).getImgId());
                        values.add(listBeans.get(i).getContent());
                    }
                    Intent intent = new Intent(TaskActivity.this, ViewPagerImageActivity.class);
                    intent.putStringArrayListExtra("list", (ArrayList<String>) list);
                    intent.putStringArrayListExtra("values", (ArrayList<String>) values);
                    intent.putExtra("position", position);
                    startActivity(intent);
                }
            });
            //是否下载过apk
            final File file = new File(getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS).getAbsolutePath(), taskBean.getResult().getTaskname() + ".apk");
            pathstr = file.getAbsolutePath();
            // The final else covers an existing file and also a missing file with any taskClasses
            // other than "1" or "2".
            if (!file.exists() && taskClasses.equals("1")) {
                button_one.setText("立即下载");
            } else if (!file.exists() && taskClasses.equals("2")) {
                button_one.setText("立即注册");
            } else {
                button_one.setText("立即安装");
            }
            //立即下载的点击事件
            button_one.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (taskClasses.equals("1")) {
                        setPermission(pathstr);
                        // If the APK is already on disk, the installer opens directly; otherwise
                        // the user is asked to confirm a download.
                        if (file.exists()) {
                            setPermission(pathstr);
                            //打开安装界面
                            Intent intent = new Intent(Intent.ACTION_VIEW);
                            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                            if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.N) {
                                intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                                Uri contentUri = FileProvider.getUriForFile(TaskActivity.this, "com.example.league.fileprovider", new File(pathstr));
                                intent.setDataAndType(contentUri, "application/vnd.android.package-archive");
                            } else {
                                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                intent.setDataAndType(Uri.fromFile(new File(pathstr)), "application/vnd.android.package-archive");
                            }

                            startActivity(intent);
                        } else {
                            // "确定" is on the negative button and "取消" on the neutral one, so the
                            // download starts from the negative callback.
                            AlertDialog.Builder builder = new AlertDialog.Builder(TaskActivity.this);
                            builder.setMessage("确认下载？").setNeutralButton("取消", new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    dialog.dismiss();
                                }
                            }).setNegativeButton("确定", new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    //开启线程下载
                                    new Thread() {
                                        @Override
                                        public void run() {
                                            try {
                                                // The download address is the static-file base plus
                                                // the task's apkId.
                                                DownloadImpl.getInstance().with(TaskActivity.this).target(file).setUniquePath(false).setForceDownload(true).url("https://www.server.example/app/sys/common/static/" + taskBean.getResult().getApkId()).enqueue(new DownloadListenerAdapter() {
                                                    @Override
                                                    public void onStart(String url, String userAgent, String contentDisposition, String mimetype, long contentLength, Extra extra) {
                                                        super.onStart(url, userAgent, contentDisposition, mimetype, contentLength, extra);
                                                        TToast.show(TaskActivity.this, "开始下载，请稍等");
                                                    }

                                                    @Override
                                                    public void onProgress(String url, long downloaded, long length, long usedTime) {
                                                        super.onProgress(url, downloaded, length, usedTime);
                                                        Log.i("TAG", " progress:" + downloaded + " url:" + url);
                                                    }

                                                    @Override
                                                    public boolean onResult(Throwable throwable, Uri path, String url, Extra extra) {
                                                        // On failure only a toast is shown and no installer
                                                        // is opened.
                                                        if (throwable != null) {
                                                            TToast.show(TaskActivity.this, "下载失败");
                                                            return super.onResult(throwable, path, url, extra);
                                                        }
                                                        Log.i("TAG", " path:" + path + " url:" + url + " length:" + new File(path.getPath()).length());
                                                        //下载完成,去安装
                                                        TToast.show(TaskActivity.this, "下载完成");
                                                        // Same installer intent as the existing-file branch,
                                                        // built once the file is in place.
                                                        setPermission(pathstr);
                                                        //打开安装界面
                                                        Intent intent = new Intent(Intent.ACTION_VIEW);
                                                        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                                        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.N) {
                                                            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                                                            Uri contentUri = FileProvider.getUriForFile(TaskActivity.this, "com.example.league.fileprovider", new File(pathstr));
                                                            intent.setDataAndType(contentUri, "application/vnd.android.package-archive");
                                                        } else {
                                                            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                                            intent.setDataAndType(Uri.fromFile(new File(pathstr)), "application/vnd.android.package-archive");
                                                        }

                                                        startActivity(intent);
                                                        return super.onResult(throwable, path, url, extra);
                                                    }

                                                });

                                            } catch (Exception e) {
                                                e.printStackTrace();
                                            }

                                        }
                                    }.start();
                                }
                            });
                            builder.create().show();
                        }
                    } else {
                        //进行跳转
                        Intent intent = new Intent(TaskActivity.this, HighActivity.class);
                        intent.putExtra("taskId", taskBean.getResult().getApkId());
                        startActivity(intent);
                    }
                }
            });

            //提交的点击事件
            button_two.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    //进行跳转
                    Intent intent = new Intent(TaskActivity.this, FinishActivity.class);
                    intent.putExtra("newVolume", taskBean.getResult().getNewVolume());
                    intent.putExtra("orderDetails", taskBean.getResult().getOrderDetails());
                    intent.putExtra("id", taskBean.getResult().getId());
                    intent.putExtra("taskReceiveId", taskBean.getResult().getTaskReceiveId());
                    startActivity(intent);
                }
            });
        }

    }

    @Override
    protected void onPause() {
        super.onPause();
        // Pairs with MobclickAgent.onResume to track time spent on this page.
        MobclickAgent.onPause(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        MobclickAgent.onResume(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Stops further ticks, so the TimerTask no longer posts updates to this activity's views.
        timer.cancel();
    }

    /**
     * Runs a chmod command on the path in a separate process; the call does not wait for it, and
     * an IOException is only printed.
     */
    private void setPermission(String filePath) {
        String command = "chmod 777 " + filePath;
        Runtime runtime = Runtime.getRuntime();
        try {
            runtime.exec(command);
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

}
