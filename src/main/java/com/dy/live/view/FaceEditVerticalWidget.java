/*
 * Chat input bar that combines a SoftInputEditText, a send button and a paged emoticon panel. At
 * construction it inflates its layout and lists face image file names from a local directory or
 * from assets. It builds one grid page per 17 names with a delete cell in the 18th slot, plus one
 * indicator dot per page. Tapping a face inserts a "[emot:name]" token carrying an ImageSpan at
 * the cursor, and the delete cell removes a token or one character. The face button switches
 * between the panel and the soft keyboard, and the send button passes the edit text to the
 * registered OnSendListener.
 */
package com.dy.live.view;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.text.InputFilter;
import android.text.Selection;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.ImageSpan;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.evmeto.lib.util.log.Logger;
import com.dy.live.R;
import com.dy.live.util.DensityUtil;
import com.dy.live.util.FileUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class FaceEditVerticalWidget extends RelativeLayout implements View.OnClickListener, TextView.OnEditorActionListener {
    Context context;

    LinearLayout faceContainer;
    public SoftInputEditText inputEditText;

    private ViewPager facePager;
    private LinearLayout dotsContainer;
    private ImageView faceButton;

    private Button sendButton;

    /**
     * Applied to the input only when setMaxLegth is called; construction installs no length
     * filter.
     */
    int maxLength = 20;

    private OnSendListener onSendListener;

    /**
     * File names filled by initStaticFaces; the list stays empty if listing fails, which yields no
     * pages.
     */
    private List<String> faces;

    /**
     * Each page is a columns x rows grid whose last cell is delete, so a page holds columns*rows-1
     * = 17 faces.
     */
    private int columns = 6;
    private int rows = 3;

    public FaceEditVerticalWidget(Context context) {
        super(context);
        this.context = context;
        initView();
    }

    public FaceEditVerticalWidget(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        initView();
    }

    private void initView() {
        // The layout must be inflated before the findViewById calls, and the faces must be loaded
        // before initPager builds pages from them.
        LayoutInflater.from(context).inflate(R.layout.view_face_edit_vertical_widget, this);
        initStaticFaces();

        faceContainer = (LinearLayout) findViewById(R.id.chat_face_container);
        faceContainer.setBackgroundResource(R.color.transparent);
        inputEditText = (SoftInputEditText) findViewById(R.id.input_sms);
        faceButton = (ImageView) findViewById(R.id.image_face);

        sendButton = (Button) findViewById(R.id.btn_send);


        faceButton.setOnClickListener(this);
        sendButton.setOnClickListener(this);

        // Returning false lets every touch continue to the field's own handling, including
        // SoftInputEditText's onShow notification.
        inputEditText.setOnTouchListener(new OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                return false;
            }
        });

        facePager = (ViewPager) findViewById(R.id.face_viewpager);
        facePager.setOnPageChangeListener(new PageChangeListener());

        dotsContainer = (LinearLayout) findViewById(R.id.face_dots_container);

        initPager();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.image_face:
                // Only GONE counts as closed; a panel that is visible or invisible is hidden and
                // the keyboard is shown instead.
                if (faceContainer.getVisibility() == View.GONE) {
                    showFacePanel();
                } else {
                    hideFacePanel();
                    inputEditText.showSoftInput();
                }
                break;
            case R.id.btn_send:
                if (onSendListener != null) {
                    // The listener receives the EditText itself; the widget neither reads nor
                    // clears the text on send.
                    onSendListener.onSend(inputEditText);
                }
                break;
            default:
                break;
        }
    }

    @Override
    public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        return false;
    }

    public void setMaxLegth(int text_maxlength) {
        maxLength = text_maxlength;
        // Replaces every input filter on the field with this single length filter.
        setMaxInput(maxLength);
    }


    final void setMaxInput(int maxLength) {
        inputEditText.setFilters(new InputFilter[]{new InputFilter.LengthFilter(maxLength)});
    }


    private void showFacePanel() {
        // The panel is made visible 200 ms after the keyboard is asked to hide, not at once.
        inputEditText.hideSoftInput();
        postDelayed(new Runnable() {
            @Override
            public void run() {
                faceContainer.setVisibility(View.VISIBLE);
            }

        }, 200);
    }

    public void hideFacePanel() {
        faceContainer.setVisibility(View.GONE);
    }

    class PageChangeListener implements ViewPager.OnPageChangeListener {

        @Override
        public void onPageScrollStateChanged(int position) {
        }

        @Override
        public void onPageScrolled(int position, float positionOffset,
                                   int positionOffsetPixels) {
        }

        @Override
        public void onPageSelected(int position) {
            // initPager adds one dot per page, so the position indexes an existing dot.
            for (int i = 0; i < dotsContainer.getChildCount(); i++) {
                dotsContainer.getChildAt(i).setSelected(false);
            }
            dotsContainer.getChildAt(position).setSelected(true);
        }
    }

    public void focusInput() {
        inputEditText.setFocusable(true);
        inputEditText.setFocusableInTouchMode(true);
        inputEditText.requestFocus();
        inputEditText.requestFocusFromTouch();
    }

    public void focusAndShowKeyboard() {
        focusInput();
        inputEditText.showSoftInput();
    }


    /**
     * 根据表情数量以及GridView设置的行数和列数计算Pager数量
     *
     * @return
     */
    private int getPagerCount() {
        int count = faces.size();
        // Ceiling division by 17: 40 faces give 40/17 + 1 = 3 pages, 34 give exactly 2, and 0 give
        // 0.
        return count % (columns * rows - 1) == 0 ? count / (columns * rows - 1) : count / (columns * rows - 1) + 1;
    }

    private ImageView createDotView(int i) {
        LayoutInflater layoutInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View layout = layoutInflater.inflate(R.layout.view_face_group_dot, null);
        ImageView imageView = (ImageView) layout.findViewById(R.id.face_dot);
        // The dot's view id is set to its page index.
        imageView.setId(i);
        return imageView;
    }

    private View createFaceGridView(int i) {
        LayoutInflater layoutInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View layout = layoutInflater.inflate(R.layout.view_face_gridview, null);
        GridView gridView = (GridView) layout.findViewById(R.id.chart_face_gv);

        final List<String> subList = new ArrayList<String>();
        // Takes the slice for page i, capped at the list end: with 40 faces, page 2 gets indexes
        // 34 to 39.
        subList.addAll(faces.subList(i * (columns * rows - 1), (columns * rows - 1) * (i + 1) > faces.size() ? faces.size() : (columns * rows - 1) * (i + 1)));

        // A short last page is padded with "icon_white.png" cells so the delete cell always lands
        // in the final slot; the 6 faces above get 11 blanks and then delete, 18 cells in all.
        if (subList.size() < columns * rows - 1) {
            Logger.d("cici", "subList: " + subList.size());
            int blankCount = (columns * rows - 1) - subList.size();
            for (int j = 0; j < blankCount; j++) {
                subList.add("icon_white.png");
            }
        }
        subList.add("icon_del.png");

        FaceAdapter gridViewAdapter = new FaceAdapter(subList, context);
        gridView.setAdapter(gridViewAdapter);
        gridView.setGravity(Gravity.CENTER);
        gridView.setNumColumns(columns);

        gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // A path is reduced to its file name without the extension. "icon_x.png" becomes
                // "[emot:x]", "icon_white.png" blank cells do nothing, "icon_del.png" deletes
                // backward, and other names are inserted as they are.
                String face = subList.get(position);
                if (face.equals("icon_white.png")) {
                    return;
                }
                if (face.lastIndexOf("/") != -1) {
                    int start = face.lastIndexOf("/");
                    int end = face.lastIndexOf(".");
                    face = face.substring(start + 1, end);
                }
                String prefix = "icon_";
                String suffix = ".png";
                if (face.contains(prefix) && face.contains(suffix)) {
                    face = face.replace(prefix, "");
                    face = face.replace(suffix, "");
                    if (face.equals("del")) {
                        deleteBackward();
                    } else {
                        face = "[emot:" + face + "]";
                        insertText(buildEmoticonSpan(face));
                    }
                } else {
                    insertText(buildEmoticonSpan(face));
                }
            }
        });
        return gridView;
    }


    private SpannableStringBuilder buildEmoticonSpan(String emoticon) {
        SpannableStringBuilder ssb = new SpannableStringBuilder();

        // mark the start and end of the span
        try {

            CharSequence field = emoticon;
            ssb.append(field);
            // The span covers the whole token text, and its bitmap is loaded by the name inside
            // the brackets. Because the text is appended before loading, a failure returns the
            // token as plain text without an image.
            ImageSpan imgSpan = new ImageSpan(context, FileUtils.loadFaceBitmap(field.toString().replace("[emot:", "").replace("]", ""), 0));
            ssb.setSpan(imgSpan,
                    ssb.length() - field.length(),
                    ssb.length(),
                    Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        } catch (Exception e) {
            e.printStackTrace();
        }
        return ssb;
    }


    private void insertText(CharSequence charSequence) {

        // insert text
        int start = Selection.getSelectionStart(inputEditText.getText());
        int end = Selection.getSelectionEnd(inputEditText.getText());

        // A selected range is removed first, so the face replaces it; the selection end after
        // removal is then the insertion point.
        if (start != end) {
            inputEditText.getText().replace(start, end, "");
        }

        final int cursor = Selection.getSelectionEnd(inputEditText.getText());
        inputEditText.getText().insert(cursor, charSequence);
    }

    /*
     * 当点击删除按钮时， 判断所要删除的表情文本是否正确，如果不正确则依次向前删除一个字符
     * */
    final void deleteBackward() {
        if (inputEditText.getText().length() == 0) {
            return;
        }
        int end = Selection.getSelectionEnd(inputEditText.getText());
        final int start = Selection.getSelectionStart(inputEditText.getText());

        if (end <= 0) {
            return;
        }
        // With no selection, a token just before the cursor is removed whole, otherwise one
        // character; a selection is deleted as a block.
        if (end == start) {
            if (isEmoticonBefore(end)) {
                // The token length is fixed at 12 characters, so only names of five characters are
                // deleted in one step; "hi[emot:dy001]" with the cursor at 14 becomes "hi".
                inputEditText.getText().delete(end - "[emot:dy001]".length(), end);
            } else {
                inputEditText.getText().delete(end - 1, end);
            }
        } else {
            inputEditText.getText().delete(start, end);
        }
    }


    private boolean isEmoticonBefore(int end) {
        String text = inputEditText.getText().toString();
        text = text.substring(0, end);

        // Checks only the last 12 characters before the cursor against "[emot:" plus letters or
        // digits plus "]"; text shorter than that never matches.
        if (text.length() >= "[emot:dy001]".length()) {
            String face = text.substring(text.length() - "[emot:dy001]".length(), text.length());
            Pattern reg = Pattern.compile("(\\[emot:)[a-zA-Z0-9]*(\\])");
            Matcher matcher = reg.matcher(face);
            return matcher.matches();
        }
        return false;
    }

    private void initStaticFaces() {
        try {
            faces = new ArrayList<String>();
            String pathString = DensityUtil.getFacePath(0);
            Logger.e("cici_initStaticFaces", "initStaticFaces  path = " + pathString);
            File f = new File(pathString);
            String[] filesString = null;
            // The directory on storage is preferred, and the asset folder is listed only when it
            // does not exist. Any exception, such as a listing that returns null, is caught and
            // leaves faces with the names added so far.
            if (f.exists()) {
                filesString = f.list();
                Logger.e("cici_initStaticFaces", "file.exists()");
            } else {
                Logger.e("cici_initStaticFaces", "file.exists()--------NO");
                filesString = context.getAssets().list(DensityUtil.getFaceAssetDir(0));
            }

            Logger.d("cici_initStaticFaces", "faces length: " + filesString.length);
            for (int i = 0; i < filesString.length; i++) {
                faces.add(filesString[i]);
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void initPager() {
        List<View> views = new ArrayList<View>();
        for (int j = 0; j < getPagerCount(); j++) {
            views.add(createFaceGridView(j));
            // Each dot is 16x16 px with 20 px side margins; the first one is selected afterwards
            // to match page 0.
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(16, 16);
            params.setMargins(20, 5, 20, 5);
            dotsContainer.addView(createDotView(j), params);
        }

        FacePagerAdapter pagerAdapter = new FacePagerAdapter(views);
        facePager.setAdapter(pagerAdapter);
        if (dotsContainer.getChildCount() > 0) {
            dotsContainer.getChildAt(0).setSelected(true);
        }
    }

    public void setOnFaceEditViewListener(OnSendListener lis) {
        onSendListener = lis;
    }


    public interface OnSendListener {
        void onSend(EditText editText);
    }


}
