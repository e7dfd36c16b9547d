/*
 * Robolectric tests of the signed-in user's screens: the mine tab and its menu, the message lists
 * and detail, the suggestion form with a picture, the customer-service menu, and the WeChat and
 * goods icons. Each test seeds StandInServer, reaches the home screen with home() or opens a
 * screen directly, and drives views through Driver's static helpers. It then checks shown text,
 * SharedPreferences, started intents, or what StandInServer kept. Gallery is a nested content
 * provider that answers every query with the one path the test sets, so the picture picker's
 * result URI can be resolved.
 */
package com.evlatro.fun.zhongrenhua;

import static com.evlatro.fun.zhongrenhua.Driver.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.ClipboardManager;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;

import com.alibaba.fastjson.JSONObject;
import com.evlatro.fun.zhongrenhua.utils.SharedPreferencesUtils;
import com.evlatro.fun.zhongrenhua.view.activities.BorrowRecordActivity;
import com.evlatro.fun.zhongrenhua.view.activities.MessageDetailActivity;
import com.evlatro.fun.zhongrenhua.view.activities.MineMessageActivity;
import com.evlatro.fun.zhongrenhua.view.activities.MineSetActivity;
import com.evlatro.fun.zhongrenhua.view.activities.MyBankCardActivity;
import com.evlatro.fun.zhongrenhua.view.activities.SuggestActivity;
import com.sun.net.httpserver.HttpServer;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

import java.awt.image.BufferedImage;
import java.io.File;
import java.net.InetSocketAddress;
import java.nio.file.Files;

import javax.imageio.ImageIO;

import standin.StandInServer;

public class MineTest extends AppTest {

    /** The gallery: every picture is the one file. */
    public static class Gallery extends ContentProvider {
        /**
         * Static because Robolectric.setupContentProvider builds the provider instance itself, so
         * the test can only reach it through a class field; it must be set before the picker
         * result is delivered.
         */
        static String path;

        @Override
        public Cursor query(Uri uri, String[] columns, String selection, String[] args, String order) {
            // The cursor takes whatever projection is asked for, but the row holds only the path,
            // so this works only for a one-column query: MatrixCursor.addRow rejects a row whose
            // length differs from the column count.
            MatrixCursor cursor = new MatrixCursor(columns);
            cursor.addRow(new Object[]{path});
            return cursor;
        }

        /**
         * The other abstract members get empty answers: no MIME type, no inserted URI, zero rows
         * deleted or updated.
         */
        public boolean onCreate() { return true; }
        public String getType(Uri uri) { return null; }
        public Uri insert(Uri uri, ContentValues values) { return null; }
        public int delete(Uri uri, String s, String[] a) { return 0; }
        public int update(Uri uri, ContentValues v, String s, String[] a) { return 0; }
    }

    @Test
    public void minePageShowsTheUserStoresTheSettingsAndLeadsOn() {
        // Settings are seeded before home(), but the limit is seeded between home() and the tab
        // click, so the amount checked below is the one served when the mine tab is shown.
        StandInServer.setting("ChatType", "2");
        StandInServer.setting("IsShowZhiMaFen", "0");
        Activity home = home();
        StandInServer.setLimit(PHONE, "1500", "7");
        click(home, R.id.tab_mine);
        // Network answers come back through HttpManager's background thread and a post to the main
        // thread, so the shown amount is awaited rather than asserted at once.
        await(() -> text(home, R.id.txt_money).equals("1500"));
        assertEquals(PHONE, text(home, R.id.txt_phone));
        // The ChatType and IsShowZhiMaFen values served as settings are expected to be copied into
        // SharedPreferences under the same keys.
        assertEquals("2", SharedPreferencesUtils.getString("ChatType", ""));
        assertEquals("0", SharedPreferencesUtils.getString("IsShowZhiMaFen", ""));
        // items and screens are paired by index: the first menu item must start
        // MyBankCardActivity, the fifth MineSetActivity.
        int[] items = {R.id.mine_bank_card, R.id.mine_record, R.id.mine_message, R.id.mine_suggest, R.id.mine_set};
        Class<?>[] screens = {MyBankCardActivity.class, BorrowRecordActivity.class, MineMessageActivity.class,
                SuggestActivity.class, MineSetActivity.class};
        for (int i = 0; i < items.length; i++) {
            click(home, items[i]);
            // getNextStartedActivity removes the intent it returns, so each pass checks only the
            // screen started by its own click.
            assertEquals(screens[i].getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());
        }
    }

    @Test
    public void messagesListEachKindAndOpenTheDetail() {
        // The first message is added with a null phone and a picture URL, the second for PHONE
        // with none; the home screen is expected to show them under the system and person titles
        // respectively.
        StandInServer.addMessage(null, "系统通知", "维护公告", "http://" + System.getProperty("server.host") + ":8002/a.png");
        StandInServer.addMessage(PHONE, "还款提醒", "请按时还款", null);
        Activity home = home();
        await(() -> text(home, R.id.txt_person_title).equals("还款提醒"));
        assertEquals("系统通知", text(home, R.id.txt_system_title));
        click(home, R.id.message_layout);
        Activity messages = next();
        click(messages, R.id.layout_person);
        // The person tab is fragment 1 and the system tab fragment 0, as list() is called here.
        await(() -> list(messages, 1).getCount() == 1);
        list(messages, 1).performItemClick(null, 0, 0);
        Activity detail = next();
        assertTrue(detail instanceof MessageDetailActivity);
        assertEquals("请按时还款", text(detail, R.id.txt_content));
        // The person message was added with a null picture, so its detail hides the image view.
        assertEquals(View.GONE, detail.findViewById(R.id.img_message).getVisibility());
        click(messages, R.id.layout_system);
        await(() -> list(messages, 0).getCount() == 1);
        list(messages, 0).performItemClick(null, 0, 0);
        Intent intent = next().getIntent();
        assertEquals("系统通知", intent.getStringExtra("title"));
        // The system message is opened with type 1 in the intent extras, and its title travels as
        // the "title" extra.
        assertEquals(1, intent.getIntExtra("type", 0));
    }

    /**
     * tab indexes the fragments the activity's support fragment manager holds; the fragment's view
     * must already exist, since getView is called on it directly.
     */
    private ListView list(Activity messages, int tab) {
        return ((MineMessageActivity) messages).getSupportFragmentManager().getFragments().get(tab).getView().findViewById(R.id.list_view);
    }

    @Test
    public void suggestionPostsTheTextThePicturesAndTheStoredPhone() throws Exception {
        home();
        File picture = File.createTempFile("pic", ".png");
        // A 2000 by 2000 picture, so the check further down can tell that the app shows a smaller
        // copy than the file.
        ImageIO.write(new BufferedImage(2000, 2000, BufferedImage.TYPE_INT_RGB), "png", picture);
        Gallery.path = picture.getPath();
        Robolectric.setupContentProvider(Gallery.class, "media");
        Activity suggest = Driver.open(new Intent(app, SuggestActivity.class));
        click(suggest, R.id.btn_commit);
        assertEquals("请输入问题描述", toast());
        type(suggest, R.id.edit_problem, "还款失败");
        // "还款失败" is four characters, so the counter reads 4 out of the 200 allowed.
        assertEquals("4/200", text(suggest, R.id.txt_num));
        click(suggest, R.id.img_suggest_one);
        Intent pick = shadowOf(app).getNextStartedActivity();
        // Feeds the picker intent's result back as a gallery would, with a content URI that
        // Gallery resolves to the temporary file.
        shadowOf(suggest).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.parse("content://media/external/images/media/1")));
        // After the first slot is filled, the second picture slot is shown.
        assertEquals(View.VISIBLE, suggest.findViewById(R.id.img_suggest_two).getVisibility());
        ImageView one = suggest.findViewById(R.id.img_suggest_one);
        // Width below 2000 shows the preview was decoded at reduced size; the drawable may appear
        // later, hence the wait.
        await(() -> one.getDrawable() != null && one.getDrawable().getIntrinsicWidth() < 2000);
        click(suggest, R.id.btn_commit);
        // Finishing the screen is taken as the sign that the post completed.
        await(suggest::isFinishing);
        JSONObject kept = StandInServer.suggestions().getJSONObject(0);
        // contact is expected to be the phone already stored by the sign-in behind home(), as
        // nothing is typed into a contact field.
        assertEquals(PHONE, kept.getString("contact"));
        assertEquals("还款失败", kept.getString("content"));
        // The uploaded size equals the file's own length, so the original file is posted, not the
        // scaled preview.
        assertEquals(picture.length(), kept.getJSONArray("files").getJSONObject(0).getLongValue("size"));
    }

    @Test
    public void serviceMenuDialsCopiesOrOpensQqAsChatTypeSays() {
        StandInServer.setting("customerServiceTel", "4001234567");
        StandInServer.setting("weiXinAccount", "zrh_kefu");
        StandInServer.setting("customerServiceQQ", "12345");
        StandInServer.setting("ChatType", "2");
        Activity home = home();
        // Waits until both the chat type and the WeChat account (stored as service_wechat_num) are
        // kept, since the service menu reads them.
        await(() -> "2".equals(SharedPreferencesUtils.getString("ChatType", ""))
                && "zrh_kefu".equals(SharedPreferencesUtils.getString("service_wechat_num", "")));
        click(home, R.id.img_service);
        // With ChatType 2 the online option opens a confirm dialog; its positive button puts the
        // WeChat account on the clipboard.
        ShadowDialog.getLatestDialog().findViewById(R.id.service_online).performClick();
        AlertDialog ask = (AlertDialog) ShadowDialog.getLatestDialog();
        ask.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        ClipboardManager clipboard = (ClipboardManager) app.getSystemService(Context.CLIPBOARD_SERVICE);
        await(clipboard::hasPrimaryClip);
        assertEquals("zrh_kefu", clipboard.getPrimaryClip().getItemAt(0).getText().toString());
        click(home, R.id.img_service);
        // The phone option also asks first; confirming starts an intent with a tel: URI built from
        // customerServiceTel.
        ShadowDialog.getLatestDialog().findViewById(R.id.service_tel).performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        await(() -> shadowOf(app).peekNextStartedActivity() != null);
        assertEquals("tel:4001234567", shadowOf(app).getNextStartedActivity().getDataString());
        // ChatType is changed only in SharedPreferences, so the menu is expected to read it from
        // there; with 1 the online option starts a QQ intent whose URI ends in the QQ number, with
        // no confirm dialog in between.
        SharedPreferencesUtils.commitString("ChatType", "1");
        click(home, R.id.img_service);
        ShadowDialog.getLatestDialog().findViewById(R.id.service_online).performClick();
        assertTrue(shadowOf(app).getNextStartedActivity().getDataString().endsWith("uin=12345"));
        click(home, R.id.img_service);
        android.app.Dialog menu = ShadowDialog.getLatestDialog();
        ((View) menu.findViewById(R.id.service_tel).getParent().getParent()).performClick();
        assertTrue(!menu.isShowing());
    }

    @Test
    public void iconsShowTheWeChatCodeAndOpenTheGoods() throws Exception {
        // Reuses an app image so the served bytes are a real PNG whose width can be compared
        // below.
        byte[] png = Files.readAllBytes(new File("src/main/res/mipmap/suggest_add.png").toPath());
        String host = System.getProperty("server.host");
        // Port 0 lets the system choose a free port, which is read back when building weiXinUrl.
        HttpServer pictures = HttpServer.create(new InetSocketAddress(host, 0), 0);
        pictures.createContext("/wechat.png", exchange -> {
            exchange.sendResponseHeaders(200, png.length);
            exchange.getResponseBody().write(png);
            exchange.close();
        });
        pictures.start();
        StandInServer.setting("weiXinUrl", "http://" + host + ":" + pictures.getAddress().getPort() + "/wechat.png");
        Activity home = home();
        // The served weiXinUrl is expected to be stored as service_wechat_url before the icon is
        // clicked.
        await(() -> !SharedPreferencesUtils.getString("service_wechat_url", "").isEmpty());
        click(home, R.id.img_wechat);
        // The WeChat icon's dialog uses an ImageView as its whole custom view.
        ImageView code = (ImageView) shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getView();
        await(() -> code.getDrawable() != null);
        pictures.stop(0);
        // The drawable's width equals the decoded PNG's width, so the code picture is shown at its
        // own size.
        assertEquals(BitmapFactory.decodeByteArray(png, 0, png.length).getWidth(), code.getDrawable().getIntrinsicWidth());
        click(home, R.id.img_goods);
        Activity web = next();
        // The goods icon opens a web screen that loads the same h5 address the splash uses when
        // the version state is set.
        assertEquals("http://h5.app.example/", shadowOf((android.webkit.WebView) web.findViewById(R.id.web_view)).getLastLoadedUrl());
    }
}
