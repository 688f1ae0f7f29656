/*
 * Empty activity that takes all its behaviour from CalenderFun unchanged.
 */
package com.belsario.business.calender.view;

import com.belsario.business.calender.controller.CalenderFun;

public class CalenderActivity extends CalenderFun {}
