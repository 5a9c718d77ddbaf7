/*
 * Reads a bundled JSON file from assets, parses it with Gson into a MachineList2Entity and shows
 * it in a vertical RecyclerView; the back button finishes the screen. initView must run before
 * initData, because initData uses the recyclerView found there.
 */
package com.valdafen.wm.activity;

import android.content.Context;
import android.content.res.AssetManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;

import com.google.gson.Gson;
import com.valdafen.wm.R;
import com.valdafen.wm.adapter.FindMachineAdapter;
import com.valdafen.wm.base.JRActivity;
import com.valdafen.wm.entity.MachineList2Entity;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;

import me.jessyan.autosize.internal.CancelAdapt;

public class FindMachineActivity extends JRActivity implements CancelAdapt {
    private RecyclerView recyclerView;
    private FindMachineAdapter mAdapter;

    @Override
    protected void initView() {
        recyclerView = findViewById(R.id.recyclerView);
        findViewById(R.id.gd_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    @Override
    protected void initData() {
        // An empty string means the asset was missing, unreadable or empty; in that case the list
        // is left without an adapter.
        String machineList = getJson("machineList.json", getApplicationContext());
        if (TextUtils.isEmpty(machineList)) return;
        // This is null if Gson fails, and that null is passed to the adapter unchanged.
        MachineList2Entity objectList = getGsonObject(MachineList2Entity.class, machineList);

        mAdapter = new FindMachineAdapter(this, objectList);
        recyclerView.setAdapter(mAdapter);
        LinearLayoutManager manager = new LinearLayoutManager(this);
        recyclerView.setLayoutManager(manager);
    }

    // 读取assets中的Json数据
    private String getJson(String fileName, Context context) {
        //将json数据变成字符串
        StringBuilder stringBuilder = new StringBuilder();
        // Declared outside the try so the finally block can close it even when reading fails
        // partway.
        BufferedReader bf = null;
        try {
//           获取assets资源管理器
            AssetManager assetManager = context.getAssets();
//           通过管理器打开文件并读取
            bf = new BufferedReader(new InputStreamReader(
                    assetManager.open(fileName)));
            String line;
            while ((line = bf.readLine()) != null) {

                // readLine drops line breaks, so the lines are joined with nothing between them;
                // JSON does not need them.
                stringBuilder.append(line);
            }
        } catch (IOException e) {
            // On failure, the text read so far is still returned, and it may be empty.
            e.printStackTrace();
        } finally {
            if (bf != null) {
                try {
                    bf.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        return stringBuilder.toString();
    }

    // Gson解析
    public <T> T getGsonObject(Class<T> objectClass, String json) {
        T object = null;
        try {
            // Any parse error is caught and printed, and null is returned.
            object = new Gson().fromJson(json, objectClass);  // JavaBean类的字节码文件和JSON文件赋值给对象
        } catch (Exception e) {
            e.printStackTrace();
        }
        return object;

    }

    @Override
    protected int getContentView() {
        return R.layout.activity_find_machine;
    }
}
