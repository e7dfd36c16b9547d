/*
 * Robolectric tests of getting in and out: splash routing, permissions, registration with an SMS
 * code, password and SMS login, password reset, the password eye icon, the login links and logging
 * out. Tests steer the app through StandInServer (version state, sent codes, accounts) and stored
 * SharedPreferences, then drive screens with Driver's helpers and check the next started activity,
 * toasts, stored keys and MobclickAgent log lines. The MobclickAgent class used here only writes
 * Log.i lines under its tag, which is why ShadowLog can read the sign-in and sign-off calls.
 */
package com.evlatro.fun.zhongrenhua;

import static com.evlatro.fun.zhongrenhua.Driver.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.os.SystemClock;
import android.text.InputType;
import android.view.MotionEvent;
import android.widget.EditText;

import com.evlatro.fun.zhongrenhua.utils.PermissionUtils;
import com.evlatro.fun.zhongrenhua.utils.SharedPreferencesUtils;
import com.evlatro.fun.zhongrenhua.view.activities.ChangePwdActivity;
import com.evlatro.fun.zhongrenhua.view.activities.HomeActivity;
import com.evlatro.fun.zhongrenhua.view.activities.LoginActivity;
import com.evlatro.fun.zhongrenhua.view.activities.LoginMessageActivity;
import com.evlatro.fun.zhongrenhua.view.activities.MineSetActivity;
import com.evlatro.fun.zhongrenhua.view.activities.RegisterActivity;
import com.evlatro.fun.zhongrenhua.view.activities.SplashActivity;
import com.evlatro.fun.zhongrenhua.web.WebActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

import standin.StandInServer;

public class SignInTest extends AppTest {

    @Test
    public void splashOpensSmsLoginWebOrHome() {
        // With no token stored and the version state unset, the splash goes to SMS login.
        assertTrue(start() instanceof LoginMessageActivity);
        StandInServer.setVersionState(true);
        // With the version state set, the splash opens a web screen whose "url" extra is the h5
        // address.
        Activity web = start();
        assertTrue(web instanceof WebActivity);
        assertEquals("http://h5.app.example/", web.getIntent().getStringExtra("url"));
        StandInServer.setVersionState(false);
        // Once a token is stored, the splash skips login and goes home.
        SharedPreferencesUtils.commitString("Access_Token", "token");
        assertTrue(start() instanceof HomeActivity);
        // System.setProperty returns the old value, so the host can be put back after checking
        // that a bracketed IPv6 loopback host still reaches home.
        String host = System.setProperty("server.host", "[::1]");
        assertTrue(start() instanceof HomeActivity);
        System.setProperty("server.host", host);
    }

    @Test
    public void splashGoesOnWhenPermissionsAreDenied() {
        // READ_PHONE_STATE is denied before the splash asks, and three permissions are expected in
        // its request.
        shadowOf(app).denyPermissions(Manifest.permission.READ_PHONE_STATE);
        Activity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        String[] asked = shadowOf(splash).getLastRequestedPermission().requestedPermissions;
        assertEquals(3, asked.length);
        // Robolectric records a permission request as a started activity with the
        // REQUEST_PERMISSIONS action.
        assertEquals("android.content.pm.action.REQUEST_PERMISSIONS", shadowOf(app).getNextStartedActivity().getAction());
        // The result is delivered by hand with the splash's READ_PHONE_CODE and an int array as
        // long as the request, every entry 0.
        splash.onRequestPermissionsResult(PermissionUtils.READ_PHONE_CODE, asked, new int[asked.length]);
        assertTrue(next() instanceof LoginMessageActivity);
    }

    @Test
    public void registerSendsCodeCountsDownAndCreatesCustomer() {
        click(start(), R.id.register);
        Activity register = next();
        type(register, R.id.phoneNum, PHONE);
        click(register, R.id.txt_get_verify_code);
        // The code button turns selected once the countdown starts, and only then is the sent code
        // read.
        await(() -> register.findViewById(R.id.txt_get_verify_code).isSelected());
        String code = StandInServer.lastCode(PHONE);
        click(register, R.id.txt_get_verify_code);
        // A second click during the countdown must not produce a new code within 300 ms; await's
        // false result means the condition never held.
        assertFalse(Driver.await(300, () -> !code.equals(StandInServer.lastCode(PHONE))));
        // Picks a code sure to be wrong: "111111" if the real code is "000000", otherwise
        // "000000".
        type(register, R.id.edit_verify_code, code.equals("000000") ? "111111" : "000000");
        type(register, R.id.edit_password, "pw1234");
        click(register, R.id.btn_register);
        assertEquals("验证码错误", toast());
        type(register, R.id.edit_verify_code, code);
        click(register, R.id.btn_register);
        assertTrue(next() instanceof LoginActivity);
        // Registration ends on the login screen with the success toast.
        assertEquals("注册成功", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void emptyFieldsToastAndPostNothing() {
        Activity register = open(RegisterActivity.class);
        click(register, R.id.btn_register);
        // Checks come in a fixed order (phone, then code, then password), each field filled only
        // after its toast appears.
        assertEquals("请输入手机号", toast());
        type(register, R.id.phoneNum, PHONE);
        click(register, R.id.btn_register);
        assertEquals("请输入验证码", toast());
        type(register, R.id.edit_verify_code, "123456");
        click(register, R.id.btn_register);
        assertEquals("请输入密码", toast());
        Activity login = open(LoginActivity.class);
        click(login, R.id.btn_login);
        assertEquals("请输入手机号", toast());
        type(login, R.id.phoneNum, PHONE);
        click(login, R.id.btn_login);
        assertEquals("请输入密码", toast());
        click(open(LoginMessageActivity.class), R.id.txt_get_verify_code);
        assertEquals("请输入手机号", toast());
        // No code was ever sent and no screen was started, so the empty fields stopped every
        // request.
        assertNull(StandInServer.lastCode(PHONE));
        assertNull(shadowOf(app).getNextStartedActivity());
    }

    @Test
    public void passwordLoginStoresTheSessionAndOpensHome() {
        Activity login = register();
        type(login, R.id.phoneNum, PHONE);
        // A wrong password gives the error toast before the right one is tried on the same screen.
        type(login, R.id.password, "wrong");
        click(login, R.id.btn_login);
        assertEquals("手机号或密码错误", toast());
        type(login, R.id.password, "pw1234");
        click(login, R.id.btn_login);
        assertTrue(next() instanceof HomeActivity);
        // A login stores the phone, the CustomerId and a non-empty Access_Token; 10001 is the id
        // StandInServer gives the registered customer.
        assertEquals(PHONE, SharedPreferencesUtils.getString("phone", ""));
        assertEquals("10001", SharedPreferencesUtils.getString("CustomerId", ""));
        assertFalse(SharedPreferencesUtils.getString("Access_Token", "").isEmpty());
        // The first MobclickAgent line is the sign-in, logged with the phone as its id.
        assertEquals("onProfileSignIn " + PHONE, ShadowLog.getLogsForTag("MobclickAgent").get(0).msg);
        // A freshly opened login screen is prefilled with the stored phone.
        assertEquals(PHONE, text(open(LoginActivity.class), R.id.phoneNum));
    }

    @Test
    public void eyeIconShowsAndHidesThePassword() {
        Activity login = open(LoginActivity.class);
        EditText password = login.findViewById(R.id.password);
        // The view needs a size for the touch to land; x 395 of width 400 and y 30 of height 60
        // put it at the right edge, in the middle vertically.
        password.layout(0, 0, 400, 60);
        // Two taps toggle the type: first to the visible-password variation, then back to text
        // class with the password variation.
        for (int visible : new int[]{InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD, InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD}) {
            long now = SystemClock.uptimeMillis();
            password.onTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_UP, 395, 30, 0));
            assertEquals(visible, password.getInputType());
        }
    }

    @Test
    public void loginLinksOpenTheirScreens() {
        Activity login = open(LoginActivity.class);
        int[] links = {R.id.register, R.id.txt_forget_pwd, R.id.txt_messageLogin};
        Class<?>[] screens = {RegisterActivity.class, ChangePwdActivity.class, LoginMessageActivity.class};
        // links and screens are paired by index; each click's started screen is taken by next()
        // before the following click.
        for (int i = 0; i < links.length; i++) {
            click(login, links[i]);
            assertEquals(screens[i], next().getClass());
        }
        Activity smsLogin = open(LoginMessageActivity.class);
        click(smsLogin, R.id.txt_pwd_login);
        assertEquals(LoginActivity.class, next().getClass());
    }

    @Test
    public void smsLoginOpensHome() {
        // register() creates the account so the SMS login finds a customer.
        register();
        Activity smsLogin = open(LoginMessageActivity.class);
        type(smsLogin, R.id.phoneNum, PHONE);
        click(smsLogin, R.id.txt_get_verify_code);
        await(() -> smsLogin.findViewById(R.id.txt_get_verify_code).isSelected());
        // The code typed is the last one StandInServer sent for the phone.
        type(smsLogin, R.id.edit_verify_code, StandInServer.lastCode(PHONE));
        click(smsLogin, R.id.btn_login);
        assertTrue(next() instanceof HomeActivity);
        assertEquals("10001", SharedPreferencesUtils.getString("CustomerId", ""));
    }

    @Test
    public void forgottenPasswordSetsANewOne() {
        Activity login = register();
        click(login, R.id.txt_forget_pwd);
        Activity change = next();
        type(change, R.id.phoneNum, PHONE);
        click(change, R.id.txt_get_verify_code);
        await(() -> change.findViewById(R.id.txt_get_verify_code).isSelected());
        type(change, R.id.edit_verify_code, StandInServer.lastCode(PHONE));
        type(change, R.id.edit_password, "newpw");
        click(change, R.id.btn_confirm);
        // Confirming the reset leads to a login screen, where the old password must fail and the
        // new one succeed.
        Activity again = next();
        type(again, R.id.phoneNum, PHONE);
        type(again, R.id.password, "pw1234");
        click(again, R.id.btn_login);
        assertEquals("手机号或密码错误", toast());
        type(again, R.id.password, "newpw");
        click(again, R.id.btn_login);
        assertTrue(next() instanceof HomeActivity);
    }

    @Test
    public void logOutClearsAllButThePhoneAndClosesEveryScreen() {
        Activity home = home();
        Activity set = open(MineSetActivity.class);
        // Exiting from settings goes to SMS login and finishes both the settings screen and the
        // earlier home screen.
        click(set, R.id.set_exit);
        assertTrue(next() instanceof LoginMessageActivity);
        assertTrue(home.isFinishing() && set.isFinishing());
        // The phone survives logout while the token is emptied, so a fresh start goes back to SMS
        // login.
        assertEquals(PHONE, SharedPreferencesUtils.getString("phone", ""));
        assertEquals("", SharedPreferencesUtils.getString("Access_Token", ""));
        // The sign-off is expected as the second MobclickAgent line, at index 1.
        assertEquals("onProfileSignOff", ShadowLog.getLogsForTag("MobclickAgent").get(1).msg);
        assertTrue(start() instanceof LoginMessageActivity);
    }
}
