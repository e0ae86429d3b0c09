/*
 * Maps numeric error codes to Chinese messages for display. Codes are grouped by hundreds: room
 * lookups in the 100s, login in the 200s and registration in the 300s. Following rooms sits in the
 * 400s, game names in the 500s, broadcaster and room state in the 600s, feedback in the 700s and
 * tokens in the 900s, with -1 for a failed request.
 */
package com.dy.live.util;

public class ServerErrorText {

    /**
     * 获取对应异常码的文字描述
     */
    public static String getErrorText(int error) {
        // Any code without a case, for example 203 or 0, returns null, so callers must supply
        // their own fallback text.
        String text = null;
        switch (error) {
            case -1://接口通信出错
                text = "网络请求错误";
                break;
            case 101://房间未找到
                text = "房间未找到";
                break;
            case 102://房间未激活
                text = "房间未激活,请到网站个人中心激活直播间";
                break;
            case 201://用户名未输入
                text = "用户名未输入";
                break;
            case 202://密码未输入
                text = "密码未输入";
                break;
            case 204://用户不存在
                text = "此用户不存在";
                break;
            case 205://密码错误
                text = "密码不正确";
                break;
            case 206://账户被封禁
                text = "账户被禁止登陆";
                break;
            case 207://账户被永久封禁
                text = "此账户已经被永久禁止登录";
                break;
            case 208://ip被封禁
                text = "此IP被禁止登陆";
                break;
            case 209://当日密码错误过多
                text = "由于今日密码错误次数过多,已被禁止登录";
                break;
            case 301://注册时用户名未输入
                text = "用户名未输入";
                break;
            case 302://注册时密码未输入
                text = "密码未输入";
                break;
            case 303://邮箱未输入
                text = "邮箱未输入";
                break;
            case 304://禁止注册ip
                text = "IP被禁止注册";
                break;
            case 305://包含敏感字段
                text = "用户名包含敏感内容";
                break;
            // 306 reports that the IP's registrations for today have reached the limit.
            case 306:
                text = "你的IP今日注册数已达上限";
                break;
            case 401://关注未找到房间
                text = "未找到要关注的房间";
                break;
            case 402://关注自己
                text = "不能关注自己的房间";
                break;
            case 403://关注过
                text = "已关注过该房间";
                break;
            case 406://关注过取消关注时
                text = "没有关注过该房间";
                break;
            case 501://游戏名称错误
                text = "不存在此游戏";
                break;
            // The 600, 700 and 900 codes carry no inline note: 603 and 604 concern broadcaster
            // status and a closed room, 701 to 704 reject or fail feedback, and 901 to 903 cover a
            // missing, invalid or expired token.
            case 603:
                text = "该用户还不是主播";
                break;
            case 604:
                text = "直播间被关闭";
                break;
            case 701:
                text = "意见反馈类型不正确";
                break;
            case 702:
                text = "意见反馈问题不能为空";
                break;
            case 703:
                text = "反馈问题标题限制50字,内容限制300字";
                break;
            case 704:
                text = "意见反馈出现异常";
                break;
            case 901:
                text = "请提供token";
                break;
            case 902:
                text = "token不正确或者已过期";
                break;
            case 903:
                text = "token过期";
                break;
        }
        return text;
    }
}
