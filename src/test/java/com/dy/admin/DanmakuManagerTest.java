/*
 * Exercises the streamer's chat manager end to end against the chat server and account the base
 * class provides as chat and api. Before each test it signs in, records every callback the screen
 * would get into events, starts the manager and waits until it is connected and has a first
 * keep-alive; after each it releases the manager. Tests push server messages or send through the
 * manager, then poll with Await until the matching event appears and check the bean's fields.
 */
package com.dy.admin;

import com.dy.live.StandInTest;
import com.dy.live.Await;
import com.dy.live.api.LiveHttpApi;
import com.dy.live.base.SoraApplication;
import com.dy.live.bean.LiveToolDanmuBean;
import com.dy.live.bean.RoomBean;
import com.evmeto.lib.xdanmuku.bean.RankBean;
import com.evmeto.lib.xdanmuku.client.DanmukuClient;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.List;
import java.util.concurrent.Callable;
import java.util.concurrent.CopyOnWriteArrayList;


import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class DanmakuManagerTest extends StandInTest {

    /**
     * Read once at class load; every push and join in this class targets this room.
     */
    static final String ROOM = api.streamer.room.id;

    /** Every call the screen would get, in order: its name and its arguments. */
    final List<Object[]> events = new CopyOnWriteArrayList<Object[]>();
    DanmakuManager manager;

    @Before
    public void joinRoom() throws Exception {
        LiveHttpApi.getInstance().setToken(api.streamer.token);
        RoomBean room = new RoomBean();
        room.setId(ROOM);
        ((SoraApplication) RuntimeEnvironment.getApplication()).setRoom(room);
        manager = new DanmakuManager();
        manager.setListener(new DanmuCallback() {
            public void onDanmakuReceived(String dmtype, Object obj) {
                // events is copy-on-write because callbacks arrive on the client's threads while
                // the test thread iterates it.
                events.add(new Object[]{"danmu", obj});
            }

            public void onSpecialDanmu(Object obj) {
                events.add(new Object[]{"special", obj});
            }

            public void onDanmuConnect(int code, int connected, Object obj) {
                events.add(new Object[]{"connect", code, connected});
            }

            public void onRoomCloseNotice(int code, double roomid) {
                events.add(new Object[]{"closed", code});
            }

            public void onSocketChanged(int status) {
                events.add(new Object[]{"room", status});
            }

            public void onKeepLive(int code, int count, Object obj) {
                events.add(new Object[]{"keeplive", code, count});
            }
        });
        manager.start();
        // Setup finishes only once connect reports code -100 with connected 1 and a keeplive
        // reports code 1 with count 1.
        awaitEvent("connect", -100, 1);
        awaitEvent("keeplive", 1, 1);
    }

    @After
    public void release() {
        // Releasing drops this test's connection, so the next setup starts from a fresh login and
        // room count.
        manager.release();
    }

    @Test
    public void chatOfAnotherViewerReachesTheScreen() throws Exception {
        // Snapshot so the wait below counts exactly the viewer's own login.
        final int logins = chat.logins.get();
        DanmukuClient viewer = new DanmukuClient();
        viewer.setLoginInfo(3, 0, 1, "device", "viewer", "", ROOM, "");
        // connect returns before the login is sent, hence the polling on chat.logins.
        viewer.connect(RuntimeEnvironment.getApplication(), "127.0.0.1", chat.port());
        Await.until(new Callable<Boolean>() {
            public Boolean call() {
                return chat.logins.get() == logins + 1;
            }
        });
        // Waiting for two clients in the room, the streamer and this viewer, makes sure the danmu
        // is broadcast to the manager.
        viewer.joinRoom(ROOM, 2);
        Await.until(new Callable<Boolean>() {
            public Boolean call() {
                return chat.clients(ROOM) == 2;
            }
        });
        viewer.sendDanmu("大家好");
        // Type 0 is plain chat; the expected sender name is the username the viewer logged in
        // with.
        LiveToolDanmuBean danmu = awaitDanmu(0);
        assertEquals("大家好", danmu.getContent());
        assertEquals("viewer", danmu.getFromName());
        viewer.disconnect();
    }

    @Test
    public void eachRoomEventReachesTheScreenWithItsFields() throws Exception {
        chat.push(ROOM, "gift", "sid", "21", "src_ncnm", "小明", "level", "5", "gfid", "2", "hits", "3", "rg", "1", "pg", "1", "ic", "");
        LiveToolDanmuBean gift = awaitDanmu(2);
        assertEquals("小明", gift.getFromName());
        // The hit count is expected with a leading space: hits 3 shows as " 3".
        assertEquals(" 3", gift.getHitCount());
        assertEquals("2", gift.getGiftID());

        chat.push(ROOM, "deserve", "uid", "22", "nickName", "小红", "level", "8", "lev", "2", "hits", "1", "rg", "1", "pg", "1");
        LiveToolDanmuBean deserve = awaitDanmu(3);
        assertEquals("小红", deserve.getFromName());
        // lev 2 is expected to map to a named mid-tier box.
        assertEquals("中级酬勤", deserve.getBoxName());

        chat.push(ROOM, "uenter", "nickName", "小刚", "level", "12", "medalLev", "1");
        // A uenter is expected as a type 4 danmu whose text is a welcome built from the nickname.
        assertEquals("欢迎小刚来到本直播间", awaitDanmu(4).getContent());

        chat.push(ROOM, "spbc", "sn", "土豪", "dn", "主播", "gn", "火箭", "drid", ROOM, "gfid", "9");
        assertEquals("火箭", awaitDanmu(5).getGiftGlobalBean().getGn());

        chat.push(ROOM, "rankup", "nk", "小明", "rn", "1", "rkt", "1", "uid", "21");
        // rankup, upgrade and gifttitle arrive as special events of types 7, 8 and 9.
        assertEquals("小明", awaitSpecial(7).getRankUpBean().getNk());

        chat.push(ROOM, "upgrade", "nn", "小刚", "level", "13");
        assertEquals("13", awaitSpecial(8).getUpGradeBean().getLevel());

        chat.push(ROOM, "gifttitle", "unn", "小红", "gt", "2");
        assertEquals("小红", awaitSpecial(9).getGiftTitleBean().getUnn());

        chat.push(ROOM, "ranklist", "rankAllBean", "[{\"userID\":\"21\",\"nickName\":\"小明\",\"gold\":\"600\"}]");
        // ranklist is special type -7; its rankAllBean JSON array becomes RankBeans holding the
        // string values.
        RankBean first = awaitSpecial(-7).getRankListBean().getRankAllBean().get(0);
        assertEquals("小明", first.getNickName());
        assertEquals("600", first.getGold());

        chat.push(ROOM, "livestatus", "liveStatus", "0", "rt", "0", "code", "3");
        // liveStatus and rt are 0, so the notice counts as valid, and code 3 is expected to close
        // the room with the paused code.
        awaitEvent("closed", DanmakuManager.LIVE_STATUS_PAUSED);

        chat.push(ROOM, "roomillegal", "ii", "1");
        // roomillegal is expected to surface as a room status change, not as a danmu.
        awaitEvent("room", DanmakuManager.ERR_ROOM_ILLEGAL);
    }

    @Test
    public void aWelcomeAndADanmuReachTheScreenWithTheirSender() throws Exception {
        chat.push(ROOM, "welcome", "nickName", "小芳", "level", "20", "medalLev", "2", "uid", "23");
        LiveToolDanmuBean welcome = awaitDanmu(4);
        assertEquals("欢迎小芳来到本直播间", welcome.getContent());
        // A welcome shares type 4 with uenter and carries the sender's level from the level key.
        assertEquals("20", welcome.getSenderLevel());

        chat.push(ROOM, "danmu", "Content", "来了", "nickName", "小芳", "uid", "23", "level", "20", "rg", "4", "pg", "1",
                "danma_uuid", "u-9");
        LiveToolDanmuBean said = awaitDanmu(0);
        assertEquals("来了", said.getContent());
        assertEquals("小芳", said.getFromName());
        assertEquals("23", said.getUid());
        assertEquals("u-9", said.getDanmu_uid());
    }

    @Test
    public void whatTheStreamerSendsReachesTheServer() throws Exception {
        assertTrue(manager.sendDanmu("欢迎大家"));
        assertEquals("欢迎大家", awaitDanmu(0).getContent());

        // Group 4 appoints and group 1 removes an admin; each is expected to produce a type 6
        // notice.
        manager.sendCommand("viewer", 4);
        assertEquals("viewer被任命管理员身份", awaitDanmu(6).getContent());
        // Cleared so the next awaitDanmu(6) cannot match the appointment notice already recorded.
        events.clear();
        manager.sendCommand("viewer", 1);
        assertEquals("viewer被罢免管理员身份", awaitDanmu(6).getContent());
        // The group the server recorded shows the removal reached it, not only the notice.
        assertEquals("1", chat.groups.get("viewer"));

        manager.sendKeyValue("viewer", "uuid-1");
        Await.until(new Callable<Boolean>() {
            public Boolean call() {
                return chat.reports.size() == 1;
            }
        });
        // key and value reach the server unchanged, in that order.
        assertArrayEquals(new String[]{"viewer", "uuid-1"}, chat.reports.get(0));
    }

    @Test
    public void aRefusedChatShowsWhy() throws Exception {
        chat.mutedUsers.add("");
        try {
            manager.sendDanmu("说话");
            Await.until(new Callable<Boolean>() {
                public Boolean call() {
                    return "您已经被房间禁止发言".equals(ShadowToast.getTextOfLatestToast());
                }
            });
        } finally {
            // Cleared even on failure so later tests can still chat.
            chat.mutedUsers.clear();
        }
    }

    @Test
    public void aDroppedConnectionIsMadeAgain() throws Exception {
        int logins = chat.logins.get();
        // Cleared so the connect events from setup cannot satisfy the waits below.
        events.clear();
        chat.dropClients(ROOM);
        // A drop is expected as connect with code -1 and connected 0, then a fresh connect with
        // -100 and 1.
        awaitEvent("connect", -1, 0);
        awaitEvent("connect", -100, 1);
        // Exactly one new login shows the manager reconnected once.
        assertEquals(logins + 1, chat.logins.get());
        Await.until(new Callable<Boolean>() {
            public Boolean call() {
                // One client in the room again means the manager also rejoined.
                return chat.clients(ROOM) == 1;
            }
        });
    }

    /**
     * Matches a recorded event element by element with Arrays.equals, so awaitEvent("connect",
     * -100, 1) needs all three values; boxed ints compare by value.
     */
    private void awaitEvent(final Object... event) throws Exception {
        Await.until(new Callable<Boolean>() {
            public Boolean call() {
                for (Object[] e : events) {
                    if (java.util.Arrays.equals(e, event)) return true;
                }
                return false;
            }
        });
    }

    private LiveToolDanmuBean awaitDanmu(int type) throws Exception {
        return awaitBean("danmu", type);
    }

    private LiveToolDanmuBean awaitSpecial(int type) throws Exception {
        return awaitBean("special", type);
    }

    /**
     * Returns the first recorded event of that kind whose bean has the given danmu type, so an
     * older match wins over a newer one.
     */
    private LiveToolDanmuBean awaitBean(final String kind, final int type) throws Exception {
        // One-slot array because the anonymous Callable can capture only final locals.
        final LiveToolDanmuBean[] found = new LiveToolDanmuBean[1];
        Await.until(new Callable<Boolean>() {
            public Boolean call() {
                for (Object[] e : events) {
                    // kind is checked first, so the cast runs only for danmu and special events,
                    // which carry a bean.
                    if (e[0].equals(kind) && ((LiveToolDanmuBean) e[1]).getDanmuType() == type) {
                        found[0] = (LiveToolDanmuBean) e[1];
                        return true;
                    }
                }
                return false;
            }
        });
        return found[0];
    }
}
