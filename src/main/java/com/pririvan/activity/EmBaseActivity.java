package com.pririvan.activity;

/**
 * Base of the screens that host fragments or chat (main, goods detail, chat).
 */
public class EmBaseActivity extends BaseActivity {
}
