/*
 * Builds styled danmu lines for display, each returned as a SpannableString or
 * SpannableStringBuilder from a LiveToolDanmuBean or a plain string. Each builder first joins
 * plain text pieces, including placeholder tokens such as "ul_pic", "dl_pic " or "[pic]". It then
 * works out the start and end offset of each piece by adding up the piece lengths. Finally it sets
 * color spans and icon spans over those ranges, so icons are drawn over the placeholder
 * characters. Every method except colorSpan catches any exception and returns null, so callers
 * must handle null. The methods share only the levelIcons table, so they can be called in any
 * order.
 */
package com.dy.live.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.Matrix;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.DynamicDrawableSpan;
import android.text.style.ForegroundColorSpan;
import android.text.style.ImageSpan;

import com.evmeto.lib.util.log.Logger;
import com.evmeto.lib.xdanmuku.bean.GiftTitleBean;
import com.evmeto.lib.xdanmuku.bean.RankUpBean;
import com.evmeto.lib.xdanmuku.bean.UpGradeBean;
import com.dy.helper.CenteredImageSpan;
import com.dy.live.R;
import com.dy.live.bean.LiveToolDanmuBean;

import java.io.InputStream;

public class DanmuSpanMaker {

    /**
     * Level icon table, indexed by level minus one. It has 59 entries, so level n uses entry n-1,
     * and only levels 1 to 59 are valid. Any other level throws ArrayIndexOutOfBoundsException,
     * and each caller's catch turns that into a null result.
     */
    public static int[] levelIcons = new int[]{R.drawable.newm3_lv1, R.drawable.newm3_lv2, R.drawable.newm3_lv3, R.drawable.newm3_lv4, R.drawable.newm3_lv5, R.drawable.newm3_lv6, R.drawable.newm3_lv7,
            R.drawable.newm3_lv8, R.drawable.newm3_lv9, R.drawable.newm3_lv10,
            R.drawable.newm3_lv11, R.drawable.newm3_lv12, R.drawable.newm3_lv13,
            R.drawable.newm3_lv14, R.drawable.newm3_lv15, R.drawable.newm3_lv16,
            R.drawable.newm3_lv17, R.drawable.newm3_lv18, R.drawable.newm3_lv19,
            R.drawable.newm3_lv20, R.drawable.newm3_lv21, R.drawable.newm3_lv22,
            R.drawable.newm3_lv23, R.drawable.newm3_lv24, R.drawable.newm3_lv25,
            R.drawable.newm3_lv26, R.drawable.newm3_lv27, R.drawable.newm3_lv28,
            R.drawable.newm3_lv29, R.drawable.newm3_lv30, R.drawable.newm3_lv31,
            R.drawable.newm3_lv32, R.drawable.newm3_lv33, R.drawable.newm3_lv34,
            R.drawable.newm3_lv35, R.drawable.newm3_lv36, R.drawable.newm3_lv37,
            R.drawable.newm3_lv38, R.drawable.newm3_lv39, R.drawable.newm3_lv40,
            R.drawable.newm3_lv41, R.drawable.newm3_lv42, R.drawable.newm3_lv43,
            R.drawable.newm3_lv44, R.drawable.newm3_lv45, R.drawable.newm3_lv46,
            R.drawable.newm3_lv47, R.drawable.newm3_lv48, R.drawable.newm3_lv49,
            R.drawable.newm3_lv50, R.drawable.newm3_lv51, R.drawable.newm3_lv52,
            R.drawable.newm3_lv53, R.drawable.newm3_lv54, R.drawable.newm3_lv55,
            R.drawable.newm3_lv56, R.drawable.newm3_lv57, R.drawable.newm3_lv58,
            R.drawable.newm3_lv59};

    /**
     * Returns null, not an empty span, when ListUtils.isEmpty reports the text empty. Otherwise
     * one color covers every character, and SPAN_EXCLUSIVE_EXCLUSIVE keeps text inserted later at
     * either edge uncolored.
     */
    public static SpannableString colorSpan(String text, int color) {
        SpannableString s = null;
        if (!ListUtils.isEmpty(text)) {
            s = new SpannableString(text);
            ForegroundColorSpan span = new ForegroundColorSpan(color);
            s.setSpan(span, 0, text.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }

        return s;
    }

    /**
     * 弹幕  普通弹幕, 主播弹幕,礼物弹幕,带数量的礼物
     */
    public static SpannableStringBuilder styleNormalDanmu(Context context, LiveToolDanmuBean bean) {

        // Stays null when fromName is reported empty, so that input also gives a null result, not
        // an empty line.
        SpannableStringBuilder styledMsg = null;
        try {
            boolean isFromSelf = bean.isFromSelf();
            String fromName = bean.getFromName();
            String content = bean.getContent();
            String boxName = bean.getBoxName();
            String hitCount = bean.getHitCount();
            String pic_str = bean.getPic_str();
            Bitmap icon = bean.getIconBitmap();

            if (!ListUtils.isEmpty(fromName)) {
                StringBuilder nickName = new StringBuilder();
                nickName.append(fromName).append(":");

                // The text is built as name, colon, content, box name, pic_str, hit count. Every
                // span below finds its range by subtracting piece lengths from the end of
                // nickName, so this order and those subtractions must change together. A null
                // piece appends as "null", but its later length() call throws and the outer catch
                // returns null.
                nickName.append(content).append(boxName)
                        .append(pic_str).append(hitCount);
                Logger.e("xxx", nickName.toString());
                styledMsg = new SpannableStringBuilder(nickName.toString());

                if (isFromSelf) {
                    // The end offset works out to fromName.length() + 1, so the name color
                    // includes the colon. Example: "ab" + ":" + "hi" with empty box, pic and count
                    // gives length 5 and end 5 - 2 = 3, which covers "ab:".
                    styledMsg.setSpan(new ForegroundColorSpan(context.getResources().getColor(R.color.danmu_anchor_name)),
                            0, nickName.length() - content.length() - pic_str.length() - boxName.length() - hitCount.length(),
                            Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                } else {//观众
                    // Uses the same range as the self branch; only the color resource differs. The
                    // subtraction order does not change the result.
                    styledMsg.setSpan(new ForegroundColorSpan(context.getResources().getColor(R.color.danmu_audience_name)),
                            0, nickName.length() - content.length() - pic_str.length() - hitCount.length() - boxName.length(),
                            Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                }

                // White runs from the end of the name to the end of the text, covering content,
                // box name, pic slot and count. The narrower spans added after it take over for
                // their own sub-ranges.
                styledMsg.setSpan(new ForegroundColorSpan(Color.WHITE),//弹幕内容
                        nickName.length() - content.length() - pic_str.length() - boxName.length() - hitCount.length(),
                        styledMsg.length(),
                        Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

                if (!ListUtils.isEmpty(boxName)) {
                    Logger.e("xxx", "9999");
                    // The box name range ends just before pic_str and the count. Example: name
                    // "ab", content "x", box "Rose", empty pic and count gives "ab:xRose" of
                    // length 8, and the span is 4..8.
                    styledMsg.setSpan(new ForegroundColorSpan(context.getResources().getColor(R.color.danmu_gift_name)),
                            nickName.length() - hitCount.length() - pic_str.length() - boxName.length(),
                            nickName.length() - hitCount.length() - pic_str.length(),
                            Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                }

                // The icon is laid over the pic_str slot, between the box name and the count. If
                // pic_str is empty, the range has zero width.
                if (null != icon) {
                    Logger.e("xxx", "1111111");
                    try {
                        Logger.e("xxx", "121212");
                        BitmapFactory.Options o = new BitmapFactory.Options();
                        // The bean's bitmap goes through ToastUtil.toStream and is decoded again
                        // with inSampleSize, giving a smaller copy for the inline icon.
                        o.inSampleSize = 3;
                        InputStream is = null;
                        is = ToastUtil.toStream(icon);
                        Bitmap galaxy = BitmapFactory.decodeStream(is, null, o);
                        ImageSpan imageSpan = new ImageSpan(context, galaxy);
                        styledMsg.setSpan(imageSpan, nickName.length() - hitCount.length() - pic_str.length(),
                                nickName.length() - hitCount.length(),
                                Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                    } catch (Exception e) {
                        // This inner catch keeps an icon failure local, so the text line is still
                        // returned, just without the icon.
                        e.printStackTrace();
                    }
                }

                ForegroundColorSpan span = null;
                // Re-applies white to the last hitCount.length() characters. It is added after the
                // box and icon spans, so it is the latest span on that tail.
                if (!ListUtils.isEmpty(hitCount)) {
                    span = new ForegroundColorSpan(Color.WHITE);
                    styledMsg.setSpan(span,
                            nickName.length() - hitCount.length(),
                            nickName.length(),
                            Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                }
            }
        } catch (Exception e) {
            // Any failure, such as a missing color resource or a bad offset, makes the method
            // return null.
            e.printStackTrace();
            Logger.e("xxx", e.toString());
            styledMsg = null;
        }
        return styledMsg;
    }

    /**
     * 红色文字弹幕
     */
    public static SpannableStringBuilder styleRedText(Context context, String msg) {
        SpannableStringBuilder styledMsg = null;
        try {
            // If msg is null, the builder constructor throws and the catch returns null.
            styledMsg = new SpannableStringBuilder(msg);
            // SPAN_EXCLUSIVE_INCLUSIVE lets characters appended later at the end pick up the
            // color.
            styledMsg.setSpan(new ForegroundColorSpan(context.getResources().getColor(R.color.red)),
                    0, msg.length(),
                    Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
        } catch (Exception e) {
            e.printStackTrace();
            styledMsg = null;
        }
        return styledMsg;
    }

    /**
     * 橙色内容弹幕, 从第2位起的昵称标红
     */
    public static SpannableStringBuilder styleContentDanmu(Context context, LiveToolDanmuBean bean) {
        SpannableStringBuilder styledMsg = null;
        try {
            String content = bean.getContent();
            String fromNickname = bean.getFromName();

            // The whole content is the orange base; the nickname range is then layered on top of
            // it.
            styledMsg = new SpannableStringBuilder(content);
            styledMsg.setSpan(new ForegroundColorSpan(context.getResources().getColor(R.color.orange_color)),
                    0, content.length(),
                    Spanned.SPAN_EXCLUSIVE_INCLUSIVE);

            ForegroundColorSpan redSpan = new ForegroundColorSpan(Color.RED);
            // The red range is assumed to start at fixed index 2 of the content and to run for the
            // nickname length. Example: nickname "Al" gives range 2..4. Content shorter than
            // nickname length plus 2 makes setSpan throw, and the method returns null.
            styledMsg.setSpan(redSpan, 2, fromNickname.length() + 2, Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
        } catch (Exception e) {
            e.printStackTrace();
            styledMsg = null;
        }
        return styledMsg;
    }

    /**
     * 橙色文字弹幕
     */
    public static SpannableStringBuilder styleOrangeText(Context context, String msg) {
        SpannableStringBuilder styledMsg = null;
        try {
            styledMsg = new SpannableStringBuilder(msg);
            ForegroundColorSpan span = new ForegroundColorSpan(context.getResources().getColor(R.color.orange_color));
            styledMsg.setSpan(span, 0, msg.length(), Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
        } catch (Exception e) {
            e.printStackTrace();
            styledMsg = null;
        }
        return styledMsg;
    }

    /**
     * 角色弹幕: 房管, 主播, 超管图标, 以及贵族和等级图标
     */
    public static SpannableStringBuilder styleRoleDanmu(Context context, LiveToolDanmuBean bean) {
        SpannableStringBuilder styledMsg = null;
        try {
            String svipStr = "";
            int svipRes = -1;
            String rankGrade = bean.getRg(); //"2","4":房管 "5":主播
            String popularityGrade = bean.getPg();

            // svipStr and svipRes are always set together, so the role bitmap is only used when a
            // role resource was chosen. A pg of "5" is checked last and overrides any rg role.
            if ("2".equals(rankGrade) || "4".equals(rankGrade)) {
                svipStr = "房管 ";
                svipRes = R.drawable.icon_fg;
            } else if ("5".equals(rankGrade)) {
                svipStr = "主播 ";
                svipRes = R.drawable.icon_zb;
            }
            //显示超管
            if ("5".equals(popularityGrade)) {
                svipRes = R.drawable.icon_cg;
                svipStr = "超管 ";
            }

            // The leading space separates the name from the icon before it, and the colon ends the
            // name part.
            String des = " " + bean.getFromName() + ":";
            String text = null;
            Bitmap deserveBitmap = null;
            // This decode runs even when no role matched and svipRes is still -1. Its result is
            // read only inside the svipStr branch.
            Bitmap bitmap = BitmapFactory.decodeResource(context.getResources(), svipRes);
            String nobleStr = "", bestDLV = "", desLevel = "";
            int noblePos = -1;
            bestDLV = bean.getBestDLV();
            desLevel = bean.getDesLevel();

            // The badge is shown when the larger of the two parsed values is not zero. Example:
            // bestDLV "0" and desLevel "3" give max 3, so the badge is added. A null or
            // non-numeric value makes parseInt throw, and the method returns null.
            if (!String.valueOf(Math.max(Integer.parseInt(bestDLV), Integer.parseInt(desLevel))).equals("0")) {
                deserveBitmap = BitmapFactory.decodeResource(context.getResources(), R.drawable.deserve_user);
                nobleStr = "dl_pic ";
            }

            Bitmap userLevelBitmap = null;
            String userStr = "";
            // Levels of 30 and above get a level icon from levelIcons at index level minus one.
            // Levels above 59 fall outside the table, so the whole result becomes null.
            if (Integer.parseInt(bean.getSenderLevel()) >= 30) {
                userLevelBitmap = BitmapFactory.decodeResource(context.getResources(), levelIcons[Integer.parseInt(bean.getSenderLevel()) - 1]);//小等级图
                userStr = "ul_pic";
            }

            // noblePos is the offset where des begins, just after all icon placeholders. Example:
            // a role label (3 chars), "dl_pic " (7) and "ul_pic" (6) give noblePos 16.
            noblePos = svipStr.length() + nobleStr.length() + userStr.length();
            // Text order is role label, noble token, level token, name, then the content from
            // ListUtils.filterContent. The span offsets below follow this order.
            text = svipStr + nobleStr + userStr + des + ListUtils.filterContent(bean.getContent());

            styledMsg = new SpannableStringBuilder(text);

            // The same sample size is shared by all three icons in this method.
            int size = 2;
            if (!TextUtils.isEmpty(svipStr)) {
                BitmapFactory.Options o = new BitmapFactory.Options();
                o.inSampleSize = size;
                InputStream is = ToastUtil.toStream(bitmap);
                Bitmap galaxy = BitmapFactory.decodeStream(is, null, o);
                // The role label is two characters plus a space. The span 0..length-1 covers only
                // the two characters, so the space stays as a gap before the next icon.
                styledMsg.setSpan(new CenteredImageSpan(context, galaxy), 0, svipStr.length() - 1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            }

            if (!TextUtils.isEmpty(nobleStr)) {
                BitmapFactory.Options o = new BitmapFactory.Options();
                o.inSampleSize = size;
                InputStream is = ToastUtil.toStream(deserveBitmap);
                Bitmap galaxy = BitmapFactory.decodeStream(is, null, o);
                // nobleStr is "dl_pic " with seven characters. Ending at length - 1 covers
                // "dl_pic" and leaves its trailing space visible.
                styledMsg.setSpan(new CenteredImageSpan(context, galaxy), svipStr.length(), svipStr.length() + nobleStr.length() - 1, Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
            }

            if (!TextUtils.isEmpty(userStr)) {
                BitmapFactory.Options o = new BitmapFactory.Options();
                o.inSampleSize = size;
                InputStream is = ToastUtil.toStream(userLevelBitmap);
                Bitmap galaxy = BitmapFactory.decodeStream(is, null, o);
                // "ul_pic" has no trailing space, so the icon covers all six characters up to
                // noblePos. The leading space of des gives the gap.
                styledMsg.setSpan(new CenteredImageSpan(context, galaxy), svipStr.length() + nobleStr.length(), noblePos, Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
            }

            // The name color runs over des (space, name, colon). Example: noblePos 16 and des "
            // Al:" give the range 16..20.
            styledMsg.setSpan(new ForegroundColorSpan(Color.parseColor("#2b94ff")), noblePos, noblePos + des.length(), Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
            // The content color covers everything after the name to the end of the text.
            styledMsg.setSpan(new ForegroundColorSpan(Color.parseColor("#333333")), noblePos + des.length(), text.length(), Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
        } catch (Exception e) {
            e.printStackTrace();
            styledMsg = null;
        }
        return styledMsg;
    }

    /**
     * 连击弹幕
     */
    public static SpannableStringBuilder styleComboDanmu(LiveToolDanmuBean bean) {
        SpannableStringBuilder styledMsg = null;
        try {
            // Unlike the role builder, there is no icon prefix here, so the name starts at offset
            // 0.
            String nick = " " + bean.getFromName() + ":";
            String giftDes = bean.getContent();
            String text = null;
            String giftNum = bean.getHitCount();
            String giftName = bean.getBoxName();

            // The combo suffix is added only when a hit count is present; without one, the count
            // slot is the raw value.
            if (!TextUtils.isEmpty(giftNum)) {
                text = nick + giftDes + giftName + giftNum + "连击 ";
            } else {
                text = nick + giftDes + giftName + giftNum;
            }

            styledMsg = new SpannableStringBuilder(text);
            // The name color covers the leading space, the name and the colon.
            styledMsg.setSpan(new ForegroundColorSpan(Color.parseColor("#2b94ff")),
                    0,
                    nick.length(),
                    Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
            // The base color runs from the end of the name to the end of the text, including any
            // combo suffix.
            styledMsg.setSpan(new ForegroundColorSpan(Color.parseColor("#333333")),
                    nick.length(),
                    text.length(),
                    Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
            // The gift name and count are colored together, starting right after giftDes. Example:
            // " Bo:" (4), "gave " (5), "Rose" (4) and "3" give the range 9..14. The suffix after
            // it keeps the base color.
            styledMsg.setSpan(new ForegroundColorSpan(Color.parseColor("#DA5851")),
                    nick.length() + giftDes.length(),
                    nick.length() + giftDes.length() + giftName.length() + giftNum.length(),
                    Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
        } catch (Exception e) {
            e.printStackTrace();
            styledMsg = null;
        }

        return styledMsg;
    }

    /**
     * 勋章弹幕
     */
    public static SpannableStringBuilder styleMedalDanmu(Context context, LiveToolDanmuBean bean, Bitmap bitmap) {
        SpannableStringBuilder styledMsg = null;
        try {
            String svipStr = "";
            int svipRes = -1;
            String rankGrade = bean.getRg(); //"2","4":房管 "5":主播
            String popularityGrade = bean.getPg();
            if ("2".equals(rankGrade) || "4".equals(rankGrade)) {
                svipStr = "房管 ";
                svipRes = R.drawable.icon_fg;
            } else if ("5".equals(rankGrade)) {
                svipStr = "主播 ";
                svipRes = R.drawable.icon_zb;
            }
            //显示超管
            if ("5".equals(popularityGrade)) {
                svipRes = R.drawable.icon_cg;
                svipStr = "超管 ";
            }
            // Decoded for whatever svipRes holds; the icon is set only when svipStr is non-empty
            // and this bitmap is non-null.
            Bitmap bitmap_svip = BitmapFactory.decodeResource(context.getResources(), svipRes);
            Logger.e("ZCmakeStyledDanmuMsg142", "11111");
            String medalLev = bean.getMedalLev();
            int medalIcon = -1;
            // Medal levels "1", "2" and "3" each map to an icon. Any other non-zero value keeps
            // medalIcon at -1 and leaves its own text in medalStr.
            if (medalLev != null && !"0".equals(medalLev)) {
                if ("1".equals(medalLev)) {
                    medalIcon = R.drawable.medal_bronze;
                } else if ("2".equals(medalLev)) {
                    medalIcon = R.drawable.medal_silver;
                } else if ("3".equals(medalLev)) {
                    medalIcon = R.drawable.medal_gold;
                }
            } else {//勋章不显示
                // With no medal, medalLev becomes empty, so medalStr is a single space.
                medalIcon = 0;
                medalLev = "";
            }
            String medalStr = medalLev + " ";
            Bitmap bitmap_medal = BitmapFactory.decodeResource(context.getResources(), medalIcon);
            Logger.e("ZCmakeStyledDanmuMsg142", "22222");

            String senderLevel = bean.getSenderLevel();
            String ulStr = "";
            Bitmap bitmapUl = null;
            // Levels of 20 and above use the caller's bitmap as the level icon; a null level skips
            // this step. A non-numeric level throws, and the method returns null.
            if (senderLevel != null && Integer.parseInt(senderLevel) >= 20) {
                ulStr = "ul_pic ";
                bitmapUl = bitmap;
            }


            String des = " " + bean.getFromName() + ":";
            String text = null;
            text = svipStr + medalStr + ulStr + des + bean.getContent();
            styledMsg = new SpannableStringBuilder(text);

            // Each position is where its segment starts. Example: no role, medal "1 ", level token
            // "ul_pic " (7) and des " Al:" give medalPos 0, userLevelPos 2, namePos 9, and
            // contentPos 13 plus the content length.
            int medalPos = svipStr.length();
            int userLevelPos = medalPos + medalStr.length();
            int namePos = userLevelPos + ulStr.length();
            int contentPos = namePos + des.length();
            contentPos = contentPos + bean.getContent().length();
            Logger.e("ZCmakeStyledDanmuMsg142", "33333");
            if (!TextUtils.isEmpty(svipStr) && bitmap_svip != null) {
                Logger.e("ZCmakeStyledDanmuMsg142", "44444");
                BitmapFactory.Options o = new BitmapFactory.Options();
                o.inSampleSize = 2;
                InputStream is = ToastUtil.toStream(bitmap_svip);
                Bitmap galaxy = BitmapFactory.decodeStream(is, null, o);
                // Ends one short of medalPos, so the role icon covers the label but not its
                // trailing space.
                styledMsg.setSpan(new CenteredImageSpan(context, galaxy), 0, medalPos - 1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            }

            if (!TextUtils.isEmpty(medalStr) && bitmap_medal != null) {
                Logger.e("ZCmakeStyledDanmuMsg142", "55555");
                BitmapFactory.Options o = new BitmapFactory.Options();
                o.inSampleSize = 2;
                InputStream is = ToastUtil.toStream(bitmap_medal);
                Bitmap galaxy = BitmapFactory.decodeStream(is, null, o);
                // Covers the medal digit only; the space after it stays. With no medal, medalStr
                // is one space, so this range is empty.
                styledMsg.setSpan(new CenteredImageSpan(context, galaxy), medalPos, userLevelPos - 1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            }

            if (!TextUtils.isEmpty(ulStr) && bitmapUl != null) {
                Logger.e("ZCmakeStyledDanmuMsg142", "66666");
                Matrix matrix = new Matrix();
                // The caller's level bitmap is enlarged 1.2 times on each side with filtering. The
                // span covers "ul_pic" and leaves the trailing space.
                matrix.postScale(1.2f, 1.2f);  //长和宽放大缩小的比例
                Bitmap resizeBmp = Bitmap.createBitmap(bitmapUl, 0, 0, bitmapUl.getWidth(), bitmapUl.getHeight(), matrix, true);
                styledMsg.setSpan(new CenteredImageSpan(context, resizeBmp), userLevelPos, namePos - 1, Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
            }

            // contentPos minus the content length is the end of des, so this colors the space,
            // name and colon.
            styledMsg.setSpan(new ForegroundColorSpan(Color.parseColor("#2b94ff")), namePos, contentPos - bean.getContent().length(), Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
            // Colors exactly the content characters at the end of the text.
            styledMsg.setSpan(new ForegroundColorSpan(Color.parseColor("#ffffff")), contentPos - bean.getContent().length(), contentPos, Spanned.SPAN_EXCLUSIVE_INCLUSIVE);

            Logger.e("ZCmakeStyledDanmuMsg142", "77777");
        } catch (Exception e) {
            e.printStackTrace();
            Logger.e("ZC", "error e = " + e.toString());
            styledMsg = null;
        }
        return styledMsg;
    }

    /**
     * 礼物弹幕
     */
    public static SpannableStringBuilder styleGiftDanmu(Context context, LiveToolDanmuBean bean, Bitmap bitmap) {
        SpannableStringBuilder styledMsg = null;
        try {
            String svipStr = "";
            int svipRes = -1;
            String rankGrade = bean.getRg(); //"2","4":房管 "5":主播
            String popularityGrade = bean.getPg();
            // Logs the danmu type and the two grade strings before a role is chosen.
            Logger.e("xxx", "type = " + bean.getDanmuType() + "\n" + rankGrade + "               " + popularityGrade);
            if ("2".equals(rankGrade) || "4".equals(rankGrade)) {
                svipStr = "房管 ";
                svipRes = R.drawable.icon_fg;
            } else if ("5".equals(rankGrade)) {
                svipStr = "主播 ";
                svipRes = R.drawable.icon_zb;
            }
            //显示超管
            if ("5".equals(popularityGrade)) {
                svipStr = "超管 ";
                svipRes = R.drawable.icon_cg;
            }
            Bitmap bitmap_svip = BitmapFactory.decodeResource(context.getResources(), svipRes);

            // The level token is always put in the text, so every offset after it is shifted by
            // six. The icon is placed only when the caller's bitmap is non-null; otherwise
            // "ul_pic" shows as text.
            String ulStr = "ul_pic";

            // The name is padded with a space on each side, unlike the colon-ended names in the
            // other builders.
            String nick = " " + bean.getFromName() + " ";
            String actionStr = "赠送给主播";
            String box_name = bean.getBoxName();
            Bitmap iconBitmap = bean.getIconBitmap();

            // "[pic]" is a five-character slot for the gift icon, placed between the box name and
            // the count.
            String pic_str = "[pic]", text = null;
            String numStr = bean.getHitCount();

            // The combo suffix follows the count only when a count is present.
            if (!TextUtils.isEmpty(numStr)) {
                text = svipStr + ulStr + nick + actionStr + box_name + pic_str + numStr + "连击 ";
            } else {
                text = svipStr + ulStr + nick + actionStr + box_name + pic_str + numStr;
            }
            styledMsg = new SpannableStringBuilder(text);

            // Despite the names, each value is the end offset of its segment. Example: no role,
            // "ul_pic", " Al " (4), a five-character action text, "Rose" and "[pic]" give 0, 6,
            // 10, 15, 19, 24.
            int svipLength = svipStr.length();
            int userLevelLength = svipLength + ulStr.length();
            int nameLength = userLevelLength + nick.length();
            int giftLength = nameLength + actionStr.length();
            int boxNameLength = giftLength + box_name.length();
            int pic_strLength = boxNameLength + pic_str.length();
            int textLength = text.length();

            if (!TextUtils.isEmpty(svipStr)) {
                BitmapFactory.Options o = new BitmapFactory.Options();
                o.inSampleSize = 2;
                InputStream is = ToastUtil.toStream(bitmap_svip);
                Bitmap galaxy = BitmapFactory.decodeStream(is, null, o);
                // Covers the two-character role label, leaving its space.
                styledMsg.setSpan(new CenteredImageSpan(context, galaxy), 0, svipLength - 1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            }

            if (!TextUtils.isEmpty(ulStr) && bitmap != null) {
                Matrix matrix = new Matrix();
                matrix.postScale(1.2f, 1.2f);  //长和宽放大缩小的比例
                Bitmap resizeBmp = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
                // The enlarged caller bitmap covers all six characters of "ul_pic". The padded
                // name supplies the gap after it.
                styledMsg.setSpan(new CenteredImageSpan(context, resizeBmp), svipLength, userLevelLength, Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
            }

            if (!TextUtils.isEmpty(nick)) {
                // Colors the padded name between the level icon and the action text.
                styledMsg.setSpan(new ForegroundColorSpan(Color.parseColor("#2b94ff")),
                        userLevelLength,
                        nameLength,
                        Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
            }

            // The fixed action text is colored white.
            styledMsg.setSpan(new ForegroundColorSpan(Color.parseColor("#FFFFFF")),
                    nameLength,
                    giftLength,
                    Spanned.SPAN_EXCLUSIVE_INCLUSIVE);

            if (!TextUtils.isEmpty(box_name)) {
                // The box name gets the gift-name color only when it is non-empty.
                styledMsg.setSpan(new ForegroundColorSpan(context.getResources().getColor(R.color.danmu_gift_name)),
                        giftLength,
                        boxNameLength,
                        Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
            }
            if (iconBitmap != null) {
                // Type 2 icons are re-encoded and decoded with sample size 3. Type 3 icons are
                // scaled by 0.4 through ToastUtil.scaleBitmap. Any other type leaves "[pic]" as
                // visible text.
                if (bean.getDanmuType() == 2) {
                    BitmapFactory.Options o = new BitmapFactory.Options();
                    InputStream is = ToastUtil.toStream(iconBitmap);
                    o.inSampleSize = 3;
                    Bitmap bit = BitmapFactory.decodeStream(is, null, o);
                    styledMsg.setSpan(new CenteredImageSpan(context, bit),
                            boxNameLength,
                            pic_strLength,
                            Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                } else if (bean.getDanmuType() == 3) {
                    styledMsg.setSpan(new CenteredImageSpan(context, ToastUtil.scaleBitmap(iconBitmap, 0.4f, 0.4f)),
                            boxNameLength,
                            pic_strLength,
                            Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                }
            }

            // Everything after the pic slot, the count and any combo suffix, is white.
            styledMsg.setSpan(new ForegroundColorSpan(Color.parseColor("#ffffff")),
                    pic_strLength,
                    textLength,
                    Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        } catch (Exception e) {
            Logger.e("ZC", "error e = " + e.toString());
            e.printStackTrace();
            styledMsg = null;
        }
        return styledMsg;
    }

    /**
     * 进入直播间
     */
    public static SpannableStringBuilder styleWelcomeDanmu(Context context, LiveToolDanmuBean bean, Bitmap levelBitmap) {
        SpannableStringBuilder sb = null;
        try {
            Logger.e("ZC_makeStyledWelcomeMsg142", "level = " + bean.getSenderLevel());

            String str1 = "[wel_pic]";
            // 按等级选择欢迎图标
            int level = Integer.parseInt(bean.getSenderLevel());
            int imageIcon = R.drawable.welcome1;
            // Levels below 30 all use the first welcome icon; each further block of ten selects
            // the next, and 50 and up use the last.
            if (level < 20) {// 0 -- 19
                imageIcon = R.drawable.welcome1;

            } else if (20 <= level && level < 30) {// 20 -- 29
                imageIcon = R.drawable.welcome1;

            } else if (30 <= level && level < 40) {// 30 -- 39
                imageIcon = R.drawable.welcome2;

            } else if (40 <= level && level < 50) {// 40 -- 49
                imageIcon = R.drawable.welcome3;

            } else if (50 <= level) {// 50+
                imageIcon = R.drawable.welcome4;
            }
            Bitmap bitmap = BitmapFactory.decodeResource(context.getResources(), imageIcon);
            String str2 = " 欢迎 ";
            String medalLev = bean.getMedalLev();
            int medalIcon = -1;
            // The medal mapping is the same as in styleMedalDanmu; no medal leaves medalStr as a
            // single space.
            if (medalLev != null && !"0".equals(medalLev)) {
                if ("1".equals(medalLev)) {
                    medalIcon = R.drawable.medal_bronze;
                } else if ("2".equals(medalLev)) {
                    medalIcon = R.drawable.medal_silver;
                } else if ("3".equals(medalLev)) {
                    medalIcon = R.drawable.medal_gold;
                }
            } else {//勋章不显示
                medalIcon = 0;
                medalLev = "";
            }
            String medalStr = medalLev + " ";

            Bitmap bitmap_medal = BitmapFactory.decodeResource(context.getResources(), medalIcon);

            String senderLevel = bean.getSenderLevel();
            Bitmap utblv = null;
            // When the caller passes no level bitmap, levelIcons[level - 1] is decoded and scaled
            // to 0.3. This lookup runs for every level, so with a null levelBitmap a level outside
            // 1 to 59 makes the whole result null.
            if (senderLevel != null) {
                utblv = levelBitmap;
                if (utblv == null) {
                    Bitmap bit = BitmapFactory.decodeResource(context.getResources(), levelIcons[Integer.parseInt(bean.getSenderLevel()) - 1]);
                    utblv = ToastUtil.scaleBitmap(bit, 0.3f, 0.3f);
                }
            } else {
                senderLevel = "";
            }

            String nick = " " + bean.getFromName() + ":";
            String str3 = "来到本直播间";
            // The level digits stay in the text and are drawn over by the level icon only in the
            // case checked further down.
            String text = str1 + str2 + medalStr + senderLevel + nick + str3;

            sb = new SpannableStringBuilder(text);
            //颜色
            sb.setSpan(new ForegroundColorSpan(context.getResources().getColor(R.color.white)),
                    0,
                    text.length(),
                    Spanned.SPAN_EXCLUSIVE_INCLUSIVE);

            // Example: "[wel_pic]" (9), the four-character greeting, medal "2 ", level "35" and "
            // Al:" give lastPos 9, str2length 13, medalLength 15, userLevel 17 and name 21.
            int lastPos = str1.length();
            int str2length = lastPos + str2.length();
            int medalLength = str2length + medalStr.length();
            int userLevel = medalLength + senderLevel.length();
            int name = nick.length() + userLevel;

            if (!TextUtils.isEmpty(str1)) {
                // The welcome icon is shrunk to 0.8 and baseline-aligned over the whole
                // nine-character token.
                Bitmap bit = ToastUtil.scaleBitmap(bitmap, 0.8f, 0.8f);
                sb.setSpan(new CenteredImageSpan(context, bit, DynamicDrawableSpan.ALIGN_BASELINE), 0, lastPos, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            }


            // medalIcon != 0 rules out the no-medal case, where medalStr is only a space.
            if (!TextUtils.isEmpty(medalStr) && medalIcon != 0 && bitmap_medal != null) {
                BitmapFactory.Options o = new BitmapFactory.Options();
                o.inSampleSize = 2;

                InputStream is = null;
                is = ToastUtil.toStream(bitmap_medal);
                Bitmap galaxy = BitmapFactory.decodeStream(is, null, o);
                // Ends one short of medalLength, so the medal icon covers the digit and leaves the
                // space.
                sb.setSpan(new CenteredImageSpan(context, galaxy),
                        str2length,
                        medalLength - 1,
                        Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            }

            // The test is strictly above 20, so at level 20 and below the digits remain visible as
            // plain text.
            if (!TextUtils.isEmpty(senderLevel) && Integer.parseInt(senderLevel) > 20 && utblv != null) {
                Matrix matrix = new Matrix();
                matrix.postScale(1.2f, 1.2f);  //长和宽放大缩小的比例
                Bitmap resizeBmp = Bitmap.createBitmap(utblv, 0, 0, utblv.getWidth(), utblv.getHeight(), matrix, true);
                sb.setSpan(new CenteredImageSpan(context, resizeBmp), medalLength, userLevel, Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
            }

            if (!TextUtils.isEmpty(nick)) {
                // Colors the space, name and colon; the greeting tail keeps the white base.
                sb.setSpan(new ForegroundColorSpan(context.getResources().getColor(R.color.danmu_audience_name)),
                        userLevel,
                        name,
                        Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
            }
        } catch (Exception e) {
            e.printStackTrace();
            Logger.e("ZC", "error e = " + e.toString());
            sb = null;
        }
        return sb;
    }

    /**
     * 进入直播间
     */
    public static SpannableStringBuilder styleBasicWelcomeDanmu(Context context, LiveToolDanmuBean bean, Bitmap levelBitmap) {
        SpannableStringBuilder sb = null;
        try {
            Logger.e("ZC_makeStyledWelcomeMsg142", "level = " + bean.getSenderLevel());
            // 等级不是数字时抛出异常
            Integer.parseInt(bean.getSenderLevel());

            String medalLev = bean.getMedalLev();
            int medalIcon = -1;
            if (medalLev != null && !"0".equals(medalLev)) {
                if ("1".equals(medalLev)) {
                    medalIcon = R.drawable.medal_bronze;
                } else if ("2".equals(medalLev)) {
                    medalIcon = R.drawable.medal_silver;
                } else if ("3".equals(medalLev)) {
                    medalIcon = R.drawable.medal_gold;
                }
            } else {//勋章不显示
                medalIcon = 0;
                medalLev = "";
            }
            String medalStr = medalLev + " ";

            Bitmap bitmap_medal = BitmapFactory.decodeResource(context.getResources(), medalIcon);

            String senderLevel = bean.getSenderLevel();
            Bitmap utblv = null;
            // Below level 20 the level is dropped entirely, so no digits appear in the text.
            if (senderLevel != null && Integer.parseInt(senderLevel) >= 20) {
                utblv = levelBitmap;
            } else {//等级不显示
                senderLevel = "";
            }

            String nick = " " + bean.getFromName() + ":";
            String str3 = "";
            // str3 is empty, so the text ends with the name's colon.
            String text = medalStr + senderLevel + nick + str3;

            sb = new SpannableStringBuilder(text);
            //颜色
            sb.setSpan(new ForegroundColorSpan(context.getResources().getColor(R.color.black_1)),
                    0,
                    text.length(),
                    Spanned.SPAN_EXCLUSIVE_INCLUSIVE);

            // Example: medal "1 " and level "25" give medalLength 2, userLevel 4, and with " Al:"
            // name 8.
            int medalLength = medalStr.length();
            int userLevel = medalLength + senderLevel.length();
            int name = nick.length() + userLevel;

            if (!TextUtils.isEmpty(medalStr) && medalIcon != 0 && bitmap_medal != null) {
                BitmapFactory.Options o = new BitmapFactory.Options();
                o.inSampleSize = 2;

                InputStream is = null;
                is = ToastUtil.toStream(bitmap_medal);
                Bitmap galaxy = BitmapFactory.decodeStream(is, null, o);
                // Unlike the other medal spans, this range runs to medalLength, so the icon also
                // covers the trailing space.
                sb.setSpan(new CenteredImageSpan(context, galaxy),
                        0,
                        medalLength,
                        Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            }

            // Only levels above 20 get the enlarged icon over their digits; level 20 keeps its
            // digits.
            if (!TextUtils.isEmpty(senderLevel) && Integer.parseInt(senderLevel) > 20 && utblv != null) {
                Matrix matrix = new Matrix();
                matrix.postScale(1.2f, 1.2f);  //长和宽放大缩小的比例
                Bitmap resizeBmp = Bitmap.createBitmap(utblv, 0, 0, utblv.getWidth(), utblv.getHeight(), matrix, true);
                sb.setSpan(new CenteredImageSpan(context, resizeBmp), medalLength, userLevel, Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
            }
        } catch (Exception e) {
            e.printStackTrace();
            Logger.e("ZC", "error e = " + e.toString());
            sb = null;
        }
        return sb;
    }

    /**
     * 排行榜上升
     */
    public static SpannableStringBuilder styleRankUpDanmu(Context context, LiveToolDanmuBean bean, boolean isAudience) {
        SpannableStringBuilder sb = null;
        try {
            RankUpBean rankUpBean = bean.getRankUpBean();
            String user = rankUpBean.getNk();
            String main = "";
            // A null getRkt() throws and the result is null. Values other than "1" and "2" leave
            // the board name empty, but the line is still built.
            if (rankUpBean.getRkt().equals("1")) {
                main = "贡献周榜";
            } else if (rankUpBean.getRkt().equals("2")) {
                main = "贡献总榜";
            }
            String num = "第" + rankUpBean.getRn() + "名";

            String img = "[pic]";
            String text1 = "恭喜";
            String text2 = "在";
            String text3 = "排名中上升到了";
            // Text order is icon slot, congratulation, user, linking word, board name, rise
            // phrase, then the rank phrase.
            String text = img + text1 + user + text2 + main + text3 + num;

            // Example: user "Al", rkt "1" and rn "3" give lastPos 5, text1Pos 7, userPos 9,
            // text2Pos 10, mainPos 14, text3Pos 21 and numPos 24, which is the full text length.
            int lastPos = img.length();
            int text1Pos = lastPos + text1.length();

            int userPos = text1Pos + user.length();

            int text2Pos = userPos + text2.length();
            int mainPos = text2Pos + main.length();
            int text3Pos = mainPos + text3.length();
            int numPos = text3Pos + num.length();

            sb = new SpannableStringBuilder(text);
            sb.setSpan(new ForegroundColorSpan(Color.parseColor("#ffffff")), 0, text.length(), Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
            if (!TextUtils.isEmpty(img)) {
                // isAudience selects between two rank-up icons.
                int imge = isAudience?R.drawable.up_icon:R.drawable.l_rank_up;
                Bitmap bitmap = ToastUtil.scaleBitmap(BitmapFactory.decodeResource(context.getResources(), imge), 1, 1);
                // The icon is kept at scale 1, baseline-aligned over "[pic]".
                sb.setSpan(new CenteredImageSpan(context, bitmap, DynamicDrawableSpan.ALIGN_BASELINE), 0, lastPos, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
            if (!TextUtils.isEmpty(user)) {
                // The user name is colored between the congratulation and the linking word.
                sb.setSpan(new ForegroundColorSpan(Color.parseColor("#ff7700")), text1Pos, userPos, Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
            }
            if (!TextUtils.isEmpty(rankUpBean.getRn())) {
                // The whole rank phrase is colored, including the characters around the number.
                sb.setSpan(new ForegroundColorSpan(Color.parseColor("#ff5500")), text3Pos, numPos, Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
            }
        } catch (Exception e) {
            e.printStackTrace();
            Logger.e("ZC", "error e = " + e.toString());
            sb = null;
        }
        return sb;
    }

    /**
     * 礼物头衔
     */
    public static SpannableStringBuilder styleGiftTitleDanmu(Context context, LiveToolDanmuBean bean, boolean isAudience) {
        SpannableStringBuilder sb = null;
        try {
            GiftTitleBean giftTitleBean = bean.getGiftTitleBean();
            if (giftTitleBean == null) return null;
            String img, user, text1, text2, titleNumStr, text3, fansType, text4;
            int imge = -1;
            user = giftTitleBean.getUnn();
            String gt = giftTitleBean.getGt();

            // A null gt makes the String switch throw, and the method returns null.
            switch (gt) {
                case "1":
                    titleNumStr = "10鱼翅";
                    fansType = "铜牌粉丝";
                    // isAudience selects the medal icon set or the fans icon set for each tier.
                    imge = isAudience?R.drawable.medal_bronze:R.drawable.fans_bronze;
                    break;
                case "2":
                    titleNumStr = "100鱼翅";
                    fansType = "银牌粉丝";
                    imge = isAudience?R.drawable.medal_silver:R.drawable.fans_silver;
                    break;
                case "3":
                    titleNumStr = "1000鱼翅";
                    fansType = "金牌粉丝";
                    imge = isAudience?R.drawable.medal_gold:R.drawable.fans_gold;
                    break;
                // An unknown gt leaves the amount and fan-type pieces empty and imge at -1, but
                // the line is still built around them.
                default:
                    imge = -1;
                    titleNumStr = "";
                    fansType = "";
                    break;
            }

            img = "[pic]";
            text1 = user;
            text2 = "今天赠送礼物超过";
            text3 = ",获得本房间";
            text4 = "称号!";
            // Order is icon slot, user, giving phrase, amount, gain phrase, fan type, closing
            // phrase.
            String text = img + text1 + text2 + titleNumStr + text3 + fansType + text4;

            // Example: gt "2" and user "Al" give lastPos 5, text1Pos 7, text2Pos 15, titleNumPos
            // 20, text3Pos 26 and fansTypePos 30.
            int lastPos = img.length();
            int text1Pos = lastPos + text1.length();
            int text2Pos = text1Pos + text2.length();
            int titleNumPos = text2Pos + titleNumStr.length();
            int text3Pos = titleNumPos + text3.length();
            int fansTypePos = text3Pos + fansType.length();

            sb = new SpannableStringBuilder(text);
            sb.setSpan(new ForegroundColorSpan(Color.parseColor("#ffffff")), 0, text.length(), Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
            if (!TextUtils.isEmpty(img)) {
                // Decodes the icon chosen in the switch at scale 1, baseline-aligned over "[pic]".
                Bitmap bitmap = ToastUtil.scaleBitmap(BitmapFactory.decodeResource(context.getResources(), imge), 1, 1);
                sb.setSpan(new CenteredImageSpan(context, bitmap, DynamicDrawableSpan.ALIGN_BASELINE), 0, lastPos, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
            if (!TextUtils.isEmpty(user)) {
                // The user name fills the range from the end of "[pic]" to text1Pos.
                sb.setSpan(new ForegroundColorSpan(Color.parseColor("#2b92ff")), lastPos, text1Pos, Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
            }
            // Colors the amount; the next line colors the fan type, each by its own start and end
            // offsets.
            sb.setSpan(new ForegroundColorSpan(Color.parseColor("#ff5500")), text2Pos, titleNumPos, Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
            sb.setSpan(new ForegroundColorSpan(Color.parseColor("#ff7700")), text3Pos, fansTypePos, Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
        } catch (Exception e) {
            e.printStackTrace();
            Logger.e("ZC", "error e = " + e.toString());
            sb = null;
        }
        return sb;
    }

    /**
     * 升级
     */
    public static SpannableStringBuilder styleLevelUpDanmu(Context context, LiveToolDanmuBean bean, Bitmap levelBitmap) {
        SpannableStringBuilder sb = null;
        try {
            UpGradeBean upGradeBean = bean.getUpGradeBean();
            if (upGradeBean == null) return null;

            String img, earlyLevel, user, text1, finaLevel, text2;
            int imge = -1;
            // Only levels 10, 20, 30, 40 and 50 produce a message; any other level returns null at
            // once without an exception.
            switch (upGradeBean.getLevel()) {
                case "10":
                    imge = R.drawable.levelup1;
                    break;
                case "20":
                    imge = R.drawable.levelup2;
                    break;
                case "30":
                    imge = R.drawable.levelup3;
                    break;
                case "40":
                    imge = R.drawable.levelup4;
                    break;
                case "50":
                    imge = R.drawable.levelup5;
                    break;
                default:
                    return null;
            }

            // earlyLevel and finaLevel read the same value, so the level string appears twice. The
            // first copy is covered by the level icon, and the second is colored.
            earlyLevel = upGradeBean.getLevel();
            user = upGradeBean.getNn();
            finaLevel = upGradeBean.getLevel();
            img = "[pic]";
            text1 = "升级到了";
            text2 = "级!";
            // Order is icon slot, level, user, upgrade phrase, level again, closing phrase.
            String text = img + earlyLevel + user + text1 + finaLevel + text2;

            // Example: level "30" and user "Al" give lastPos 5, earlyLevelPos 7, userPos 9,
            // text1Pos 13, finaLevelPos 15 and text2Pos 17.
            int lastPos = img.length();
            int earlyLevelPos = lastPos + earlyLevel.length();
            int userPos = earlyLevelPos + user.length();
            int text1Pos = userPos + text1.length();
            int finaLevelPos = text1Pos + finaLevel.length();
            int text2Pos = finaLevelPos + text2.length();

            sb = new SpannableStringBuilder(text);
            sb.setSpan(new ForegroundColorSpan(Color.parseColor("#ffffff")), 0, text.length(), Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
            if (!TextUtils.isEmpty(img)) {
                Bitmap bitmap = ToastUtil.scaleBitmap(BitmapFactory.decodeResource(context.getResources(), imge), 1, 1);
                sb.setSpan(new CenteredImageSpan(context, bitmap, DynamicDrawableSpan.ALIGN_BASELINE), 0, lastPos, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            }

            if (!TextUtils.isEmpty(earlyLevel)) {
                if (levelBitmap == null) {
                    // With no caller bitmap, the level's entry in levelIcons is decoded and scaled
                    // to 0.3. Reassigning the parameter affects only this call.
                    Bitmap bit = BitmapFactory.decodeResource(context.getResources(), levelIcons[Integer.parseInt(upGradeBean.getLevel()) - 1]);
                    levelBitmap = ToastUtil.scaleBitmap(bit, 0.3f, 0.3f);
                }
                // The level icon is baseline-aligned over the first copy of the level digits.
                sb.setSpan(new CenteredImageSpan(context, levelBitmap, DynamicDrawableSpan.ALIGN_BASELINE), lastPos, earlyLevelPos, Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
            }

            if (!TextUtils.isEmpty(user)) {
                // The user name and, on the next line, the final level digits share one color over
                // their own ranges.
                sb.setSpan(new ForegroundColorSpan(Color.parseColor("#ff7700")), earlyLevelPos, userPos, Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
            }
            sb.setSpan(new ForegroundColorSpan(Color.parseColor("#ff7700")), text1Pos, finaLevelPos, Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
        } catch (Exception e) {
            e.printStackTrace();
            Logger.e("ZC", "error e = " + e.toString());
            sb = null;
        }
        return sb;
    }
}
