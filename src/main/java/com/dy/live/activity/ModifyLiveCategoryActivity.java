/*
 * Lets the streamer pick a live category in three levels and either apply it to the current room
 * or hand it back to the caller. Primary categories load in loadData. Tapping one stores its id in
 * tagId and fetches secondary categories. Tapping a secondary row fetches the third level and
 * shows it in a CategoryPickerFragment dialog, which reports back through onCategorySelected. The
 * tagId field is shared across these steps, so the picker and the final apply both use the id of
 * the primary category tapped last. When the isForApply extra is set, the choice is returned as
 * result extras instead of being sent to the server.
 */
package com.dy.live.activity;

import android.content.Intent;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.dy.live.adapter.PrimaryCategoryAdapter;
import com.dy.live.adapter.SecondaryCategoryAdapter;
import com.dy.live.api.ApiClient;
import com.dy.live.bean.LittleThirdCateBean;
import com.dy.live.bean.PrimaryCategoryBean;
import com.dy.live.bean.RoomBean;
import com.dy.live.bean.SecondaryCategoryBean;
import com.dy.live.bean.ThirdCategoryBean;
import com.dy.live.callback.CategoryCallback;
import com.dy.live.fragment.CategoryPickerFragment;
import com.dy.live.manager.RoomManager;
import com.dy.live.utils.AccountUtils;
import com.dy.livecore.R;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class ModifyLiveCategoryActivity extends BaseActivity implements CategoryCallback, CategoryPickerFragment.OnCategorySelectedListener {
    public static final String TAG = "ZC_ModifyLiveCategoryActivity";

    private RecyclerView primaryCategoryList;
    PrimaryCategoryAdapter primaryAdapter;

    private RecyclerView secondaryCategoryList;
    SecondaryCategoryAdapter secondaryAdapter;

    TextView currentCategoryText;

    /**
     * True when the activity is opened with the isForApply extra; selections are then returned to
     * the caller rather than applied.
     */
    boolean isForApply = false;

    /**
     * Id of the primary category tapped most recently; it stays empty until one is tapped, and
     * applyCategory rejects an empty id.
     */
    String tagId = "";

    @Override
    protected int getLayoutId() {
        return R.layout.activity_change_category;
    }

    @Override
    protected void initData() {
        // initView reads isForApply, so this flag has to be set before initView runs.
        isForApply = getIntent().getBooleanExtra("isForApply",false);
    }

    @Override
    protected void initView() {
        TextView mTitle = (TextView) findViewById(R.id.actionbar_title);
        mTitle.setText(R.string.title_liveCategory);

        currentCategoryText = (TextView) findViewById(R.id.mTxtCurrentCategory);
        if (isForApply) {
            // In apply mode the caller's current choice arrives in the tmpCate extra; a null extra
            // leaves the view blank.
            String cate=getIntent().getStringExtra("tmpCate");
            currentCategoryText.setText(cate);
        }

        initPrimaryList();
        initSecondaryList();
    }

    private void initSecondaryList() {
        secondaryCategoryList = (RecyclerView) findViewById(R.id.cate2_recyclerview);
        secondaryCategoryList.setLayoutManager(new LinearLayoutManager(this));
        // Both lists start with empty data, and the adapters receive rows later through
        // updateDatas.
        secondaryAdapter = new SecondaryCategoryAdapter(new ArrayList<SecondaryCategoryBean>(), this);
        secondaryAdapter.setOnItemClickListener(new SecondaryCategoryAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, SecondaryCategoryBean categoryBean) {
                // The secondary row's own id drives the third-level request, while tagId still
                // holds the primary id.
                loadThirdCategories(categoryBean.getId(), categoryBean.getName());
            }
        });

        secondaryCategoryList.setAdapter(secondaryAdapter);
        secondaryCategoryList.setItemAnimator(new DefaultItemAnimator());
    }

    private void initPrimaryList() {
        primaryCategoryList = (RecyclerView) findViewById(R.id.cate1_recyclerview);
        primaryCategoryList.setLayoutManager(new LinearLayoutManager(this));
        primaryAdapter = new PrimaryCategoryAdapter(new ArrayList<PrimaryCategoryBean>(), this);
        primaryAdapter.setOnItemClickListener(new PrimaryCategoryAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, PrimaryCategoryBean categoryBean) {
                // Stored before the request so the later picker and apply steps know which primary
                // category the secondary rows belong to.
                tagId = categoryBean.getId();
                requestCategories(categoryBean.getId(), categoryBean.getName(), true);
            }
        });
        primaryCategoryList.setAdapter(primaryAdapter);
        primaryCategoryList.setItemAnimator(new DefaultItemAnimator());
    }

    @Override
    protected void loadData() {
        showCurrentCategory();
        // 加载一级分类
        loadCategories();
    }

    /**
     * 展示当前开播中的分类
     */
    private void showCurrentCategory() {
        // With no room bean the label keeps whatever text it already had.
        RoomBean room = RoomManager.getInstance().getRoomBean();
        if (room != null) {
            // Shows the game name, or an error placeholder when it is empty. For example, game "A"
            // with child "B" reads "A-B", and an empty game name with child "B" reads the
            // placeholder followed by "-B". setText replaces any text already in the view.
            currentCategoryText.setText(TextUtils.isEmpty(room.getGameName()) ? "数据错误" : RoomManager.getInstance().getRoomBean().getGameName());
            if (!TextUtils.isEmpty(room.getChildName())) {
                currentCategoryText.append("-" + room.getChildName());
            }
        }
    }

    //加载一级分类
    private void loadCategories() {
        showProgressDialog(this, getResString(R.string.text_progressing));
        ApiClient.getInstance().getFirstCategories(new SimpleCallback<ResponseMsg<List<PrimaryCategoryBean>>>() {
            @Override
            public void onSuccess(ResponseMsg<List<PrimaryCategoryBean>> response) {
                super.onSuccess(response);
                // Rows replace whatever the primary adapter held; nothing is filtered at this
                // level.
                List<PrimaryCategoryBean> categories = response.data;
                primaryAdapter.updateDatas(categories);
            }

            @Override
            public void onFailure(String message) {
                super.onFailure(message);
                showToast(message);
            }

            @Override
            public void onComplete() {
                super.onComplete();
                dismissProgressDialog();
            }
        });
    }

    /**
     * The parameter tagId shadows the field, so this method uses only the id passed in.
     */
    private void requestCategories(final String tagId, final String tagName, boolean showProgress) {
        // Both id and name are required; if either is missing, the illegal-params toast appears
        // and no request is made.
        if (TextUtils.isEmpty(tagId) || TextUtils.isEmpty(tagName)) {
            showToast(getResString(R.string.text_illegal_params));
            return;
        }
        if (showProgress) {
            showProgressDialog(this, getResString(R.string.text_progressing));
        }
        // 加载二级分类, 删除掉未开通的
        ApiClient.getInstance().getSecondCategories(tagId, tagName, new SimpleCallback<ResponseMsg<List<SecondaryCategoryBean>>>() {
            @Override
            public void onSuccess(ResponseMsg<List<SecondaryCategoryBean>> response) {
                super.onSuccess(response);
                //过滤掉未开通的二级分类
                List<SecondaryCategoryBean> filterData = new ArrayList<>();
                // Keeps only the secondary categories whose isadvance value RoomBean.truelyOpen
                // accepts. For example, if two of four rows pass, the list shows those two in
                // server order.
                for (Iterator iterator = response.data.iterator(); iterator.hasNext(); ) {
                    SecondaryCategoryBean x = (SecondaryCategoryBean) iterator.next();
                    if (RoomBean.truelyOpen(x.getIsadvance())) {
                        filterData.add(x);
                    }
                }
                // updateDatas replaces the list, so rows from the primary category tapped before
                // disappear.
                secondaryAdapter.updateDatas(filterData);
            }

            @Override
            public void onFailure(String message) {
                super.onFailure(message);
                showToast(message);
            }

            @Override
            public void onComplete() {
                super.onComplete();
                dismissProgressDialog();
            }
        });
    }

    /**
     * 请求三级分类
     */
    final void loadThirdCategories(String id, String categoryName) {
        if (TextUtils.isEmpty(id) || TextUtils.isEmpty(categoryName)) {
            showToast(getResString(R.string.text_illegal_params));
            return;
        }
        showProgressDialog(this, getResString(R.string.text_progressing));
        ApiClient.getInstance().getThirdCategories(id, new SimpleCallback<ResponseMsg<LittleThirdCateBean>>() {
            @Override
            public void onSuccess(ResponseMsg<LittleThirdCateBean> response) {
                super.onSuccess(response);
                // Passes the field tagId (the primary id tapped last), not the secondary id given
                // to this method, along with the secondary name.
                CategoryPickerFragment fragment = CategoryPickerFragment.getInstance(response.data, categoryName, tagId);
                fragment.show(ModifyLiveCategoryActivity.this.getSupportFragmentManager(), "category_picker");
            }

            @Override
            public void onFailure(String message) {
                super.onFailure(message);
                showToast(message);
            }

            @Override
            public void onComplete() {
                super.onComplete();
                dismissProgressDialog();
            }
        });
    }

    @Override
    public void onCategorySelected(ThirdCategoryBean categoryBean) {
        // A tap that isFastClick reports as too quick is dropped, so a double tap in the dialog
        // does not send two apply requests.
        if (AccountUtils.isFastClick()) {
            return;
        }

        if (categoryBean == null) return;

        String categoryId = categoryBean.getId();
        String categoryName = categoryBean.getName();
        // Normal mode sends the change to the server. Apply mode only updates the label and sets
        // RESULT_OK with apply_tagId, apply_3ID and apply_tagName, and the activity stays open
        // until it is finished.
        if (!isForApply) {
            applyCategory(tagId, categoryId, categoryName, true);
        } else {
            currentCategoryText.setText(categoryName);
            Intent intent = new Intent();
            intent.putExtra("apply_tagId", tagId);
            intent.putExtra("apply_3ID", categoryId);
            intent.putExtra("apply_tagName", categoryName);
            setResult(RESULT_OK, intent);
        }
    }

    //修改三级分类
    private void applyCategory(String tagId, final String categoryId, final String categoryName, boolean showProgress) {
        // tagId here is the argument, which onCategorySelected fills from the field; if it is
        // empty because no primary category was tapped, the method stops before any request.
        if (TextUtils.isEmpty(tagId)
                || TextUtils.isEmpty(categoryId) || TextUtils.isEmpty(categoryName)) {
            showToast(getString(R.string.text_illegal_params));
            return;
        }
        if (showProgress) {
            showProgressDialog(this, getResString(R.string.text_progressing));
        }
        ApiClient.getInstance().modifyLiveCategory(tagId, categoryId, new SimpleCallback<ResponseMsg>() {
            @Override
            public void onSuccess(ResponseMsg response) {
                String msg;
                // On success the label shows only the third-level name and RESULT_OK is set
                // without extras; when the server rejects the change, its msg is shown instead.
                if (response.isSuccess()) {
                    currentCategoryText.setText(categoryName);
                    setResult(RESULT_OK);
                    return;
                } else {
                    msg = response.msg;
                }
                showToast(msg);
            }

            @Override
            public void onFailure(String message) {
                super.onFailure(message);
                showToast(message);
            }

            @Override
            public void onComplete() {
                super.onComplete();
                // The progress dialog is dismissed in onComplete even when showProgress was false.
                dismissProgressDialog();
            }
        });
    }
}
