/*
 * Three-level category picker for the live room. The first-level list is fetched through
 * LiveHttpApi.getColumnList when the loadGifts hook runs. loadSecondCategories asks getChildCate
 * for the children of a first-level id. loadThirdCategories and updateCategory run
 * CategoryRequestTask and UpdateCategoryTask on new threads, and each loader shows a loading
 * notice first. Results go into three ArrayLists that the adapters render; each row looks checked
 * or unchecked according to its bean's isChecked flag. The isForApply extra marks use from the
 * apply screen, which also passes its current label as tmpCate.
 */
package com.dy.live;

import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.dy.live.api.LiveHttpApi;
import com.dy.live.base.BaseActivity;
import com.dy.live.base.SoraApplication;
import com.dy.live.bean.FirstCategoryBean;
import com.dy.live.bean.RoomBean;
import com.dy.live.bean.SecondCateGoryBean;
import com.dy.live.bean.ThirdCategoryBean;

import java.util.ArrayList;

public class ChangeLiveCategoryActivity extends BaseActivity {
	private static final String TAG = "ZC_ChangeLiveCategoryActivity";

	@Bind(R.id.btnClose)
	ImageView btnClose;
	@Bind(R.id.actionbar_title)
	TextView actionbarTitle;
	@Bind(R.id.txt_currentCategory)
	TextView txtCurrentCategory;
	@Bind(R.id.t1)
	RelativeLayout t1;
	@Bind(R.id.list_category_level1)
	ListView firstCategoryListView;
	@Bind(R.id.list_category_level2)
	ListView secondCategoryListView;

	@Bind(R.id.txt_second)
	TextView dialogTitle;
	@Bind(R.id.listview)
	ListView thirdCategoryListView;
	@Bind(R.id.thirdlayout)
	FrameLayout thirdLayout;

	/**
	 * Data sets for the three list levels. They are package-visible, so the callbacks and tasks
	 * that receive this activity can reach them.
	 */
	ArrayList<FirstCategoryBean> firstCategories = new ArrayList<FirstCategoryBean>();
	ArrayList<SecondCateGoryBean> secondCategories = new ArrayList<SecondCateGoryBean>();
	ArrayList<ThirdCategoryBean> thirdCategories = new ArrayList<ThirdCategoryBean>();
	boolean forApply;

	String selectedFirstId, selectedSecondId, currentCategory;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// Layout and binding come before super.onCreate, so the bound fields are set for anything
		// that call reaches.
		setContentView(R.layout.activity_live_category);
		ButterKnife.bind(this);
		super.onCreate(savedInstanceState);
	}

	@Override
	protected void initViews() {
		forApply = getIntent().getBooleanExtra("isForApply", false);
		if (forApply) {// 如果是面向主播的直播间分类选择
			String tmpCate = getIntent().getStringExtra("tmpCate");
			// In apply mode this shows the label passed by the caller, but the room block below
			// overwrites it whenever a room is present.
			txtCurrentCategory.setText(tmpCate);
		}

		RoomBean room = SoraApplication.getInstance().getRoom();
		if (room != null) {

			// Shows the game name, or empty text when it is missing. With game "A" and child "B"
			// the label reads "A-B"; with an empty game name and child "B" it reads "-B".
			txtCurrentCategory
					.setText(TextUtils.isEmpty(room.getGameName()) ? ""
							: SoraApplication.getInstance().getRoom()
									.getGameName());
			if (!TextUtils.isEmpty(room.getChildName())) {
				txtCurrentCategory.append("-" + room.getChildName());
			}
		}
	}

	@Override
	protected void initData() {
		actionbarTitle.setText("直播分类");
		// The frame holding the third-level list starts hidden, and nothing in this class shows it
		// again.
		thirdLayout.setVisibility(View.GONE);
		firstCategoryListView
				.setOnItemClickListener(new CategoryItemClickListener(this));
		secondCategoryListView
				.setOnItemClickListener(new CategoryItemClickListener2(this));

		thirdCategoryListView
				.setOnItemClickListener(new CategoryThirdItemClickListener(
						this));

	}

	/**
	 * Shows a loading notice, then requests the children of firstId through getChildCate. The
	 * ThirdCategoryCallback receives the activity, the title and firstId to handle the reply.
	 */
	final void loadSecondCategories(String firstId, String title) {
		showNotice(this, "加载中", null);
		LiveHttpApi instence = LiveHttpApi.getInstance();

		ThirdCategoryCallback callback = new ThirdCategoryCallback(this, title, firstId);
		instence.getChildCate(firstId, callback);

	}

	/**
	 * Unlike loadSecondCategories, this starts a plain Thread, so UpdateCategoryTask runs off the
	 * UI thread with the chosen second id, name and type id.
	 */
	void updateCategory(String selectedSecondId, String name,
			String typeId) {
		showNotice(this, "加载中", null);
		new Thread(new UpdateCategoryTask(this, selectedSecondId, name, typeId))
				.start();

	}

	@Override
	protected void loadGifts() {
		loadFirstCategories();
	}

	/**
	 * 加载所有分类
	 */
	private void loadFirstCategories() {
		showNotice(this, "加载中", null);

		FirstCategoryCallback callback = new FirstCategoryCallback(this);
		LiveHttpApi.getInstance().getColumnList(callback);
	}


	/**
	 * Runs CategoryRequestTask on a new thread after showing the notice. The task gets the
	 * activity, the second id and the title.
	 */
	final void loadThirdCategories(String secondId, String title) {
		showNotice(this, "加载中", null);

		new Thread(new CategoryRequestTask(this, secondId, title)).start();
	}

	/**
	 * Renders first-level rows. It keeps the list it is given rather than a copy, so changes to
	 * that list appear once the adapter is told its data changed.
	 */
	class FirstCategoryAdapter extends BaseAdapter {
		private ArrayList<FirstCategoryBean> items;
		private Context context;

		public FirstCategoryAdapter(ArrayList<FirstCategoryBean> items,
				Context context) {
			this.items = items;
			this.context = context;
		}

		@Override
		public int getCount() {
			return items.size();
		}

		@Override
		public Object getItem(int position) {
			return items.get(position);
		}

		@Override
		public long getItemId(int position) {
			// Every row reports id 0, so the id passed to item-click listeners carries no meaning
			// here.
			return 0;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {

			FirstCategoryViewHolder holder = null;
			// Rows are inflated only when no recycled view is offered. Recycled rows reuse the
			// holder stored in their tag, so each row must be set up in full below.
			if (convertView == null) {
				convertView = LayoutInflater.from(context).inflate(
						R.layout.first_category_item, null);
				holder = new FirstCategoryViewHolder();
				holder.titleText = (TextView) convertView
						.findViewById(R.id.txt_firstCategory);
				holder.checkView = convertView.findViewById(R.id.checkview);
				holder.itemBg = (LinearLayout) convertView
						.findViewById(R.id.item_bg);

				convertView.setTag(holder);
			} else {
				holder = (FirstCategoryViewHolder) convertView.getTag();
			}

			if (items != null) {
				holder.titleText.setText(items.get(position).getCateName());
				// A checked row gets an orange marker strip on a white background. An unchecked
				// row paints both the marker and the background #eeeeee, so the marker blends in.
				if (items.get(position).isChecked()) {
					holder.checkView.setBackgroundColor(context.getResources()
							.getColor(R.color.orange_color));
					holder.itemBg.setBackgroundColor(context.getResources()
							.getColor(R.color.white));
				} else {
					holder.checkView.setBackgroundColor(Color
							.parseColor("#eeeeee"));
					holder.itemBg.setBackgroundColor(Color
							.parseColor("#eeeeee"));
				}
			}
			return convertView;
		}

		public class FirstCategoryViewHolder {
			public TextView titleText;
			public View checkView;
			public LinearLayout itemBg;
		}
	}

	/**
	 * Second-level rows show getTag_name with a check or check_no mark chosen by isChecked.
	 */
	class SecondCategoryAdapter extends BaseAdapter {
		private ArrayList<SecondCateGoryBean> items;
		private Context context;

		public SecondCategoryAdapter(ArrayList<SecondCateGoryBean> items,
				Context context) {
			this.items = items;
			this.context = context;
		}

		@Override
		public int getCount() {
			return items.size();
		}

		@Override
		public Object getItem(int position) {
			return items.get(position);
		}

		@Override
		public long getItemId(int position) {
			return 0;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			SecondCategoryViewHolder holder = null;
			if (convertView == null) {
				convertView = LayoutInflater.from(context).inflate(
						R.layout.second_category_item, null);
				holder = new SecondCategoryViewHolder();
				holder.titleText = (TextView) convertView
						.findViewById(R.id.txt_firstCategory);
				holder.checkMark = (ImageView) convertView
						.findViewById(R.id.check_mark);

				convertView.setTag(holder);
			} else {
				holder = (SecondCategoryViewHolder) convertView.getTag();
			}

			if (items != null) {
				holder.titleText.setText(items.get(position).getTag_name());
				if (items.get(position).isChecked()) {
					holder.checkMark.setBackgroundResource(R.drawable.check);
				} else {
					holder.checkMark.setBackgroundResource(R.drawable.check_no);
				}
			}
			return convertView;
		}

		public class SecondCategoryViewHolder {
			public TextView titleText;
			public ImageView checkMark;
		}
	}

	/**
	 * Third-level rows reuse the second-level row layout and ids, showing getName with the same
	 * check marks.
	 */
	class ThirdCategoryAdapter extends BaseAdapter {
		private ArrayList<ThirdCategoryBean> items;
		private Context context;

		public ThirdCategoryAdapter(ArrayList<ThirdCategoryBean> items,
				Context context) {
			this.items = items;
			this.context = context;
		}

		@Override
		public int getCount() {
			return items.size();
		}

		@Override
		public Object getItem(int position) {
			return items.get(position);
		}

		@Override
		public long getItemId(int position) {
			return 0;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			ThirdCategoryViewHolder holder = null;
			if (convertView == null) {
				convertView = LayoutInflater.from(context).inflate(
						R.layout.second_category_item, null);
				holder = new ThirdCategoryViewHolder();
				holder.titleText = (TextView) convertView
						.findViewById(R.id.txt_firstCategory);
				holder.checkMark = (ImageView) convertView
						.findViewById(R.id.check_mark);

				convertView.setTag(holder);
			} else {
				holder = (ThirdCategoryViewHolder) convertView.getTag();
			}

			if (items != null) {
				holder.titleText.setText(items.get(position).getName());
				if (items.get(position).isChecked()) {
					holder.checkMark.setBackgroundResource(R.drawable.check);
				} else {
					holder.checkMark.setBackgroundResource(R.drawable.check_no);
				}
			}
			return convertView;
		}

		public class ThirdCategoryViewHolder {
			public TextView titleText;
			public ImageView checkMark;
		}

	}
}
