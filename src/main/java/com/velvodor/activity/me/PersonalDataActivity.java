/*
 * Shows and edits the signed-in user's profile: avatar, name, birthday, gender and a three-level
 * region. onCreate does two things at once: getData loads the profile into userInfo, and the
 * province, city and area name lists for the region picker are filled. Each row's picker or dialog
 * writes its choice into userInfo and into the matching label; the name comes back from
 * NameActivity through onActivityResult. Saving sends userInfo to the server, first uploading a
 * newly cropped avatar when isChangeHead is set. A picked region's positions are turned into
 * region ids by a chain of province, city and area requests.
 */
package com.velvodor.activity.me;

import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bigkoo.pickerview.builder.OptionsPickerBuilder;
import com.bigkoo.pickerview.builder.TimePickerBuilder;
import com.bigkoo.pickerview.listener.OnOptionsSelectListener;
import com.bigkoo.pickerview.listener.OnTimeSelectListener;
import com.bigkoo.pickerview.view.OptionsPickerView;
import com.bigkoo.pickerview.view.TimePickerView;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.velvodor.R;
import com.velvodor.base.BaseActivityOld;
import com.velvodor.bean.CityModle;
import com.velvodor.bean.UserInfo;
import com.velvodor.custom.ButtomDialogView;
import com.velvodor.custom.GlideUtils.GlideCircleTransform;
import com.velvodor.custom.SharedPrefUtility;
import com.velvodor.custom.TitleView;
import com.velvodor.library.JSONHelper;
import com.velvodor.library.http.AbsHttpInvoke;
import com.velvodor.library.http.HttpInvoke;
import com.github.lazylibrary.util.DateUtil;
import com.theartofdev.edmodo.cropper.CropImage;
import com.theartofdev.edmodo.cropper.CropImageView;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class PersonalDataActivity extends BaseActivityOld {



    /**
     * ButterKnife injects these views in onCreate, so none of them may be touched before bind
     * runs.
     */
    @BindView(R.id.linear_head_image)
    LinearLayout linearHeadImage;
    @BindView(R.id.iv_head_image)
    ImageView ivHeadImage;
    @BindView(R.id.linear_user_name)
    LinearLayout linearUserName;
    @BindView(R.id.tv_user_name)
    TextView tvUserName;
    @BindView(R.id.linear_brithday)
    LinearLayout linearBrithday;
    @BindView(R.id.tv_brithday)
    TextView tvBrithday;
    @BindView(R.id.linear_sex)
    LinearLayout linearSex;
    @BindView(R.id.tv_sex)
    TextView tvSex;

    @BindView(R.id.top_title)
    TitleView topTitle;
    @BindView(R.id.linear_city)
    LinearLayout linearCity;
    @BindView(R.id.tv_city)
    TextView tvCity;
    @BindView(R.id.btn_save)
    Button btnSave;
    /**
     * Null until getData's reply reports success; after that it collects every edit and is what
     * saveInfo reads from, except for the uploaded avatar path.
     */
    private UserInfo userInfo;
    /**
     * Scratch lists refilled by each region reply; a reply clears its list before adding, so each
     * list holds only the latest level fetched and later replies overwrite earlier ones.
     */
    private ArrayList<CityModle> pcities = new ArrayList<>();
    private ArrayList<CityModle> ccities = new ArrayList<>();
    private ArrayList<CityModle> acities = new ArrayList<>();
    /**
     * Picker data, appended in province order by getPRegionsByParentId; index i of all three lists
     * belongs to the same province, and the inner lists fill in as replies arrive. They are never
     * cleared, so the cache is built once per screen.
     */
    private ArrayList<String> options1Items = new ArrayList<>();//省
    private ArrayList<ArrayList<String>> options2Items = new ArrayList<>();//市
    private ArrayList<ArrayList<ArrayList<String>>> options3Items = new ArrayList<>();//区
    /**
     * Last region ids found by the getProvice chain; cCity and cArea stay -1 until a city and an
     * area have been resolved.
     */
    private int pCity = 0;
    private int cCity = -1;
    private int cArea = -1;
    /**
     * Set once a crop succeeds; it tells the save click to upload the new avatar first instead of
     * reusing the stored head URL.
     */
    private boolean isChangeHead = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_personal_data);
        // Binding must come before any view field is used, including the title set just below.
        ButterKnife.bind(this);
        topTitle.setTitleText("个人资料");
        // The profile and region requests start together and either may finish first; the region
        // cache starts from parent id 0, the top level.
        getData((String) SharedPrefUtility.getParam(this, "userid", ""),(String) SharedPrefUtility.getParam(this, "token", ""));
        getPRegionsByParentId(0);

    }

    @OnClick({R.id.linear_head_image, R.id.linear_user_name, R.id.linear_brithday, R.id.linear_sex, R.id.linear_city, R.id.btn_save})
    public void onViewClicked(View view) {
        // Every row edits the loaded profile, so nothing is edited before it has loaded.
        if (userInfo == null) {
            showToastLong("账号信息未加载，请稍后再试");
            return;
        }
        switch (view.getId()) {
            case R.id.linear_head_image:
                selectHeadImage();
                break;
            case R.id.linear_user_name:
                Intent intent=new Intent(this,NameActivity.class);
                intent.putExtra("name",userInfo.getUserName());
                // Request code 66 pairs with the result code 66 that onActivityResult expects
                // back, along with the edited name in the "name" extra.
                startActivityForResult(intent,66);
                break;
            case R.id.linear_brithday:
                selectBrithday();
                break;
            case R.id.linear_sex:
             selectSex();
                break;
            case R.id.linear_city:
                selectCtity();
                break;
            case R.id.btn_save:
                // Without a new avatar the stored head URL is sent as it is; in both branches
                // mobile goes as an empty string and login type as 1.
                if(!isChangeHead){
                    saveInfo((String) SharedPrefUtility.getParam(PersonalDataActivity.this, "userid", ""),userInfo.getHeadUrl(),userInfo.getUserName(),userInfo.getGender()
                     ,"",userInfo.getBirthday(),1,userInfo.getProvinceId(),userInfo.getCityId(),userInfo.getAreaId(),(String) SharedPrefUtility.getParam(this, "token", ""));
                }else {
                    showProgressBar();
                    // Here headUrl holds the local path of the cropped file, set in
                    // onActivityResult. The remote path taken from the upload reply is used only
                    // in the save call and is not written back to userInfo.
                    HttpInvoke.uploadToOssHot(userInfo.getHeadUrl(), new AbsHttpInvoke<String>() {
                        @Override
                        public void onSuccess(String result) {
                            String path= JSONHelper.getFileOssPath(result);
                            saveInfo((String) SharedPrefUtility.getParam(PersonalDataActivity.this, "userid", ""),path,userInfo.getUserName(),userInfo.getGender()
                                    ,"",userInfo.getBirthday(),1,userInfo.getProvinceId(),userInfo.getCityId(),userInfo.getAreaId(),(String) SharedPrefUtility.getParam(PersonalDataActivity.this, "token", ""));

                        }

                        @Override
                        public void onError(String message) {
                            hideProgressBar();
                        }

                        @Override
                        public void onFinished() {
                            super.onFinished();
                            hideProgressBar();
                        }
                    });
                }

                break;
        }
    }

    //保存信息
    private void saveInfo(String userid, String headImg, String userName, String gender, String mobile,
                          String birthday, int loginType, int proviceId, int cityId, int areaId, String token) {
        // The screen closes only on a reply that JSONHelper.getsuccess accepts; otherwise the
        // server's message is shown and the user can edit and save again. The progress bar is
        // hidden in the onError and onFinished callbacks.
        showProgressBar();
        HttpInvoke.saveClientInfo(userid, headImg, userName, gender, mobile, birthday, loginType, proviceId, cityId, areaId, "", "", token, new AbsHttpInvoke<String>() {
            @Override
            public void onSuccess(String result) {
                if (JSONHelper.getsuccess(result)) {
                    showToastLong("保存成功");
                    finish();
                }else {
                    showToastLong(JSONHelper.getMsg(result));
                }
            }

            @Override
            public void onError(String message) {
                hideProgressBar();
            }

            @Override
            public void onFinished() {
                super.onFinished();
                hideProgressBar();
            }
        });
    }

    //选择头像
    private void selectHeadImage() {
        // The cropped result comes back to onActivityResult under
        // CROP_IMAGE_ACTIVITY_REQUEST_CODE, saved at the highest compress quality; rotation,
        // flipping, auto zoom and multi-touch are turned off.
        CropImage.activity()
                .setGuidelines(CropImageView.Guidelines.ON)
                .setOutputCompressQuality(100)
                .setMultiTouchEnabled(false)
                .setAutoZoomEnabled(false)
                .setAllowRotation(false)
                .setAllowCounterRotation(false)
                .setAllowFlipping(false)
                .start(this);
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == CropImage.CROP_IMAGE_ACTIVITY_REQUEST_CODE) {
            CropImage.ActivityResult result = CropImage.getActivityResult(data);
            // Only RESULT_OK changes the avatar; a cancelled crop leaves the old image and
            // isChangeHead as they were.
            if (resultCode == RESULT_OK) {
                Uri resultUri = result.getUri();
                RequestOptions options = new RequestOptions();
                options.centerCrop();
                options.transform(new GlideCircleTransform(this));
                Glide.with(this).load(resultUri.toString()).apply(options).into(ivHeadImage);
                // Stores the local file path rather than a URL; the save click uploads that file
                // later.
                userInfo.setHeadUrl(resultUri.getPath());
                isChangeHead=true;
            } else if (resultCode == CropImage.CROP_IMAGE_ACTIVITY_RESULT_ERROR_CODE) {
                Exception error = result.getError();
                showToastLong(error.getMessage());
            }
        }else if(requestCode==66&&resultCode==66){
            String str=data.getStringExtra("name");
            tvUserName.setText(str);
            tvUserName.setTextColor(getResources().getColor(R.color.text_black_333333));
            userInfo.setUserName(str);
        }
    }


    /**
     * 保存图片到外部存储根目录
     *
     * @param name 文件名（不含扩展名）
     * @param bmp  要保存的图片
     * @return 已保存图片的绝对路径，失败时为 null
     */
    public String saveImage(String name, Bitmap bmp) {
        // Writes to the root of external storage under name plus ".jpg"; an existing file with
        // that name is overwritten.
        File appDir = new File(Environment.getExternalStorageDirectory().getPath());
        if (!appDir.exists()) {
            appDir.mkdir();
        }
        String fileName = name + ".jpg";
        File file = new File(appDir, fileName);
        //策略解决根据图片的尺寸去压缩图片
        ByteArrayOutputStream baos = new ByteArrayOutputStream();

        int options = 80;
        bmp.compress(Bitmap.CompressFormat.JPEG, options, baos);
        // Quality drops by 10 while the JPEG is over 400 KB, measured by integer division: 410,000
        // bytes gives 400 and stops, while 411,000 gives 401 and retries. From 80 it tries 70 down
        // to 20; reaching 10 compresses once more and stops whatever the size, so 10 is the floor.
        while (baos.toByteArray().length / 1024 > 400) {
            baos.reset();
            options -= 10;
            if (options < 11) {
                bmp.compress(Bitmap.CompressFormat.JPEG, options, baos);
                break;
            }
            bmp.compress(Bitmap.CompressFormat.JPEG, options, baos);
        }
        try {
            FileOutputStream fos = new FileOutputStream(file);
            fos.write(baos.toByteArray());
            fos.flush();
            fos.close();
            // Returns null when opening or writing the file throws.
            return file.getAbsolutePath();
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    //选择城市
    private void selectCtity(){
        // An empty province list means the region cache has not loaded, so no picker is shown.
        if (options1Items.size()!=0){
            OptionsPickerView pvOptions = new OptionsPickerBuilder(this, new OnOptionsSelectListener() {
                @Override
                public void onOptionsSelect(int options1, int options2, int options3, View v) {
                    //返回的分别是三个级别的选中位置
                    String mProvice_str = options1Items.get(options1);
                    // The picker positions index the cached nested lists, whose cities and areas
                    // may still be on their way.
                    if (options2Items.get(options1).size() <= options2 || options3Items.get(options1).size() <= options2
                            || options3Items.get(options1).get(options2).size() <= options3) {
                        // For example, if the picked province's city reply has not come back, its
                        // city list is empty, so options2 = 0 is not below size 0 and the pick is
                        // refused.
                        showToastLong("服务器出小差了~~~");
                        return;
                    }
                    String mCity_str = options2Items.get(options1).get(options2);
                    String mArea_str = options3Items.get(options1).get(options2).get(options3);
                    String add_str = mProvice_str +mCity_str+mArea_str;
                    // Only the names are set here; the ids reach userInfo later through the
                    // getProvice request chain.
                    getProvice(options1, options2, options3);
                    tvCity.setText(add_str);
                    tvCity.setTextColor(getResources().getColor(R.color.black));
                }
            }).build();

            // Passing the three nested lists links the wheels, so the city wheel follows the
            // chosen province and the area wheel follows the chosen city.
            pvOptions.setPicker(options1Items, options2Items, options3Items);
            pvOptions.show();
        }else {
            showToastLong("服务器出小差了~~~");
        }


    }
    private void selectBrithday(){
        TimePickerView   pvTime = new TimePickerBuilder(this, new OnTimeSelectListener() {
            @Override
            public void onTimeSelect(Date date, View v) {
                // The birthday is written to userInfo straight away as the string
                // DateUtil.getBirthday builds, the same string the row shows.
                String str=DateUtil.getBirthday(date.getTime(),true);
                userInfo.setBirthday(str);
                tvBrithday.setText(str);
                tvBrithday.setTextColor(getResources().getColor(R.color.black));
            }
        }).build();
        pvTime.show();
    }
    private void selectSex(){
        // The bottom dialog holds three rows; each choice closes it, and cancel closes it without
        // touching userInfo.
        final View view=View.inflate(this,R.layout.select_sex,null);
        final ButtomDialogView dialogView=new ButtomDialogView(this,view,true,true);
        LinearLayout linearMan=view.findViewById(R.id.linear_man);
        LinearLayout linearWoman=view.findViewById(R.id.linear_woman);
        LinearLayout linearCancle=view.findViewById(R.id.linear_cancle);
        linearCancle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialogView.dismiss();
            }
        });
        linearMan.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Gender is written as the server's value, "1" or "2", which getData reads back.
                userInfo.setGender("1");
                tvSex.setText("男");
                tvSex.setTextColor(getResources().getColor(R.color.black));
                dialogView.dismiss();
            }
        });
        linearWoman.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                userInfo.setGender("2");
                tvSex.setText("女");
                tvSex.setTextColor(getResources().getColor(R.color.black));
                dialogView.dismiss();
            }
        });
        dialogView.show();

    }


    private void getData(String userId, String token) {
        showProgressBar();
        // On a failed or unsuccessful reply userInfo stays null, so every row click shows the
        // not-loaded toast for as long as this screen stays open.
        HttpInvoke.getClientInfo(userId, token, new AbsHttpInvoke<String>() {
            @Override
            public void onSuccess(String result) {
                if(JSONHelper.getsuccess(result)){
                    userInfo = JSONHelper.getUserInfo(result);
                    // An empty head URL shows the bundled default icon, drawn through the same
                    // circle transform.
                    if (!TextUtils.isEmpty(userInfo.getHeadUrl())) {
                        RequestOptions options = new RequestOptions();
                        options.transform(new GlideCircleTransform(PersonalDataActivity.this));
                        Glide.with(PersonalDataActivity.this).load(userInfo.getHeadUrl()).apply(options).into(ivHeadImage);
                    } else {
                        RequestOptions options = new RequestOptions();
                        options.transform(new GlideCircleTransform(PersonalDataActivity.this));
                        Glide.with(PersonalDataActivity.this).load(R.mipmap.head_image_icon).apply(options).into(ivHeadImage);
                    }
                    if(!TextUtils.isEmpty(userInfo.getUserName())){
                        tvUserName.setText(userInfo.getUserName());
                        tvUserName.setTextColor(getResources().getColor(R.color.text_black_333333));
                    }else {
                        tvUserName.setText("未设置");
                        tvUserName.setTextColor(getResources().getColor(R.color.tab_text_select_red));
                    }
                    // A gender other than "1" or "2" leaves the row's layout text unchanged.
                    if(userInfo.getGender()==null){
                        tvSex.setText("未设置");
                        tvSex.setTextColor(getResources().getColor(R.color.tab_text_select_red));
                    }else {
                        if(userInfo.getGender().equals("1")){
                            tvSex.setText("男");
                            tvSex.setTextColor(getResources().getColor(R.color.text_black_333333));
                        } else if (userInfo.getGender().equals("2")) {
                            tvSex.setText("女");
                            tvSex.setTextColor(getResources().getColor(R.color.text_black_333333));
                        }
                    }
                    // A birthday whose first character is "0" counts as not set and is shown in
                    // red, like the other unset rows.
                    if (userInfo.getBirthday().subSequence(0,1).equals("0")) {
                        tvBrithday.setText("未设置");
                        tvBrithday.setTextColor(getResources().getColor(R.color.tab_text_select_red));
                    } else {
                        tvBrithday.setText(userInfo.getBirthday());
                        tvBrithday.setTextColor(getResources().getColor(R.color.text_black_333333));
                    }
                    // Only the province name decides whether the region counts as set; when it
                    // does, the three names are joined with two spaces.
                    if(TextUtils.isEmpty(userInfo.getProvinceName())){
                        tvCity.setText("未设置");
                        tvCity.setTextColor(getResources().getColor(R.color.tab_text_select_red));
                    }else {
                        tvCity.setText(userInfo.getProvinceName()+"  "+userInfo.getCityName()+"  "+userInfo.getAreaName());
                        tvCity.setTextColor(getResources().getColor(R.color.text_black_333333));
                    }

                }

            }

            @Override
            public void onError(String message) {

            }

            @Override
            public void onFinished() {
                super.onFinished();
                hideProgressBar();
            }
        });

    }


    //获取省
    private void getProvice(final int provincePos, final int cityPos, final int areaPos) {
        // Fetches the top level again to map the picker position to a region id, so it relies on
        // this reply having the same order as the one that built options1Items. Each step stores
        // its id and only then starts the next request, so the province id reaches userInfo first
        // and the city and area ids follow as their replies arrive.
        HttpInvoke.GetSubRegionsByParentIdHot(0, new AbsHttpInvoke<String>() {
            @Override
            public void onSuccess(String result) {
                List<CityModle> list = JSONHelper.getSubRegionsByParentId(result);
                pcities.clear();
                pcities.addAll(list);
                if (pcities != null) {
                    // For example, picking the third province gives provincePos 2, so the id of
                    // pcities' third entry becomes pCity and the parent for the city request.
                    int id = pcities.get(provincePos) .getRegionId();
                    pCity=id;
                    userInfo.setProvinceId(pCity);
                    getCtiy(pCity, cityPos, areaPos);
                }
           }


            @Override
            public void onError(String message) {

            }

        });
    }
    //获取区
    private void getArea(int id, final int pos) {
        HttpInvoke.GetSubRegionsByParentIdHot(id, new AbsHttpInvoke<String>() {
            @Override
            public void onSuccess(String result) {
                List<CityModle> list = JSONHelper.getSubRegionsByParentId(result);
                acities.clear();
                acities.addAll(list);
                if (acities != null) {
                    // The area position picks the final id; this is the last step of the chain and
                    // nothing follows it.
                    int id = acities.get(pos).getRegionId();
                    userInfo.setAreaId(id);
                    cArea=id;
                }
            }
            @Override
            public void onError(String message) {
            }

        });
    }
    //获取市
    public void getCtiy(int id, final int pos, final int areaPos) {
        HttpInvoke.GetSubRegionsByParentIdHot(id, new AbsHttpInvoke<String>() {
            @Override
            public void onSuccess(String result) {
                List<CityModle> list = JSONHelper.getSubRegionsByParentId(result);
                ccities.clear();
                ccities.addAll(list);
                if (ccities != null) {
                    // The city id found here is both stored and used as the parent id for the area
                    // request.
                    int id = ccities.get(pos) .getRegionId();
                    cCity=id;
                    userInfo.setCityId(cCity);
                    getArea(cCity, areaPos);
                }
            }
            @Override
            public void onError(String message) {

            }
        });
    }
/**********************************************缓存地址**************************************************************/

    private void getPRegionsByParentId(int parentId) {
        // Builds the picker cache from one request for the provinces, one per province for its
        // cities and one per city for its areas. The outer lists are appended in order before
        // their inner replies come back, so positions line up by index even though the names fill
        // in later.
        HttpInvoke.GetSubRegionsByParentIdHot(parentId, new AbsHttpInvoke<String>() {
                    @Override
                    public void onSuccess(String result) {
                        List<CityModle> list = JSONHelper.getSubRegionsByParentId(result);
                        pcities.clear();
                        pcities.addAll(list);
                        for (int i = 0; i < pcities.size(); i++) {//遍历省份
                            String name = pcities.get(i).getRegionName();
                            options1Items.add(name);//把省级值加入
                            // Both lists are added to options2Items and options3Items right after
                            // this request is sent, which keeps province i at index i in all three
                            // lists.
                            final ArrayList<String> CityList = new ArrayList<>(); //新建保存市级的集合
                            final ArrayList<ArrayList<String>> Province_AreaList = new ArrayList<>();//该省所有城市的区级集合
                            //遍历该省份的所有城市
                            HttpInvoke.GetSubRegionsByParentIdHot(pcities.get(i).getRegionId(), new AbsHttpInvoke<String>() {
                                @Override
                                public void onSuccess(String result) {
                                    List<CityModle> list = JSONHelper.getSubRegionsByParentId(result);
                                    ccities.clear();
                                    ccities.addAll(list);
                                    for (int i = 0; i < ccities.size(); i++) {
                                        // A city without a name is kept as an empty string so
                                        // positions stay aligned with the region list and with
                                        // Province_AreaList.
                                        if (ccities.get(i).getRegionName() == null || ccities.size() == 0) { //判断是否为空
                                            String cityName = "";
                                            CityList.add(cityName);
                                        } else {
                                            String cityName = ccities.get(i).getRegionName();
                                            CityList.add(cityName);
                                        }
                                        //该城市的区级集合
                                        final ArrayList<String> City_AreaList = new ArrayList<>();
                                        //完成城市区级的集合化
                                        HttpInvoke.GetSubRegionsByParentIdHot(ccities.get(i).getRegionId(), new AbsHttpInvoke<String>() {
                                            @Override
                                            public void onSuccess(String result) {
                                                List<CityModle> list = JSONHelper.getSubRegionsByParentId(result);
                                                acities.clear();
                                                acities.addAll(list);
                                                for (int i = 0; i < acities.size(); i++) {
                                                    // Areas follow the same rule: a missing name becomes
                                                    // an empty string instead of being skipped.
                                                    if (acities.get(i).getRegionName() == null || acities.size() == 0) { //判断是否为空
                                                        String AreaName = "";
                                                        City_AreaList.add(AreaName);
                                                    } else {
                                                        //完成区级的集合化
                                                        String AreaName = acities.get(i).getRegionName();
                                                        City_AreaList.add(AreaName);
                                                    }
                                                }
                                            }

                                            @Override
                                            public void onError(String message) {

                                            }
                                        });
                                        Province_AreaList.add(City_AreaList);//添加区级到省级的集合里
                                    }
                                }

                                @Override
                                public void onError(String message) {

                                }
                            });

                            options2Items.add(CityList);
                            options3Items.add(Province_AreaList);
                        }
                    }

            @Override
            public void onError(String message) {
                hideProgressBar();
            }


        });

    }
}
