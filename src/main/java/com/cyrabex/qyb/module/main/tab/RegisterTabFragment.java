package com.cyrabex.qyb.module.main.tab;

import com.cyrabex.qyb.ui.QqBrowserHidingFragment;

public class RegisterTabFragment extends QqBrowserHidingFragment {
}
