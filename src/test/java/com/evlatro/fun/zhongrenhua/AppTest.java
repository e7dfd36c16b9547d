package com.evlatro.fun.zhongrenhua;

import static com.evlatro.fun.zhongrenhua.Driver.*;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.widget.ListView;

import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import standin.StandInServer;

/** Each test starts the app afresh against an empty server stand-in. */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTest {
    protected static final String PHONE = "13800000001";
    protected Application app;

    @Before
    public void setUpServer() {
        StandInServer.start();
        StandInServer.reset();
        app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(Manifest.permission.READ_PHONE_STATE, Manifest.permission.READ_SMS,
                Manifest.permission.READ_CALL_LOG, Manifest.permission.WRITE_EXTERNAL_STORAGE);
    }

    /** The launcher's screen, after the splash has asked the stand-in for the version state. */
    protected Activity start() {
        Driver.open(app.getPackageManager().getLaunchIntentForPackage(app.getPackageName()));
        return next();
    }

    protected Activity open(Class<? extends Activity> screen) {
        return Driver.open(new Intent(app, screen));
    }

    protected String toast() {
        await(() -> ShadowToast.getTextOfLatestToast() != null);
        return ShadowToast.getTextOfLatestToast();
    }

    /** From the app's start, registers PHONE with the password "pw1234"; the password login screen follows. */
    protected Activity register() {
        click(start(), R.id.register);
        Activity register = next();
        type(register, R.id.phoneNum, PHONE);
        click(register, R.id.txt_get_verify_code);
        await(() -> StandInServer.lastCode(PHONE) != null);
        type(register, R.id.edit_verify_code, StandInServer.lastCode(PHONE));
        type(register, R.id.edit_password, "pw1234");
        click(register, R.id.btn_register);
        return next();
    }

    /** Registers and logs in from the app's start; the home screen. */
    protected Activity home() {
        Activity login = register();
        type(login, R.id.phoneNum, PHONE);
        type(login, R.id.password, "pw1234");
        click(login, R.id.btn_login);
        return next();
    }

    /** Fills the add-card screen with a card of 中国工商银行 ending 1234, and binds it. */
    protected void addCard(Activity add) {
        type(add, R.id.edit_name, "张三");
        type(add, R.id.edit_bank_card_no, "6222020000001234");
        type(add, R.id.edit_bank_phone, PHONE);
        click(add, R.id.txt_choose_bank_card);
        ListView banks = shadowOf(app).getLatestPopupWindow().getContentView().findViewById(R.id.list_bank);
        banks.performItemClick(null, 9, 9);
        click(add, R.id.btn_code);
        await(() -> add.findViewById(R.id.btn_code).isSelected());
        type(add, R.id.edit_code, StandInServer.lastCode(PHONE));
        click(add, R.id.btn_confirm_borrow);
        await(add::isFinishing);
    }

    /** Taps the card field, picks the first card in the list that opens, and hands the result back. */
    protected void pickCard(Activity screen) {
        click(screen, R.id.txt_bank_card);
        Activity cards = next();
        ListView list = cards.findViewById(R.id.recycler_bank_card);
        await(() -> list.getCount() > 0);
        list.performItemClick(null, 0, 0);
        returnResult(cards, screen);
    }

    protected void returnResult(Activity child, Activity parent) {
        shadowOf(parent).receiveResult(child.getIntent(), shadowOf(child).getResultCode(), shadowOf(child).getResultIntent());
    }
}
