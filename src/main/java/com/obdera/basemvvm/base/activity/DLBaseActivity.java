package com.obdera.basemvvm.base.activity;

import androidx.appcompat.app.AppCompatActivity;

/**
 * Root of the app's screens (AppCompat).
 */
public abstract class DLBaseActivity extends AppCompatActivity {
}
