/*
 * Acts as a routing activity with no layout of its own. On create it looks up the syllabus page
 * classes by name, reads the type chosen earlier from preferences, starts the page for that type
 * and finishes at once. When no valid type is stored, the role's configuration supplies a default
 * type, which is saved so later launches skip the fallback. A config held in a static field is
 * shared with openMorePage, kept across recreation through the instance-state bundle and dropped
 * in onDestroy.
 */
package com.belsario.af.af_syllabus;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;

/**
 * 课表管理：按已选类型跳转到对应的课表页面。
 */
public class SyllabusManager extends Activity {

	private static String tag = "";

	/**
	 * Static so that openMorePage, which has no instance, can hand an already parsed config to the
	 * selection page. Only dispatchToPage fills it, and only on the fallback path.
	 */
	private static SyllabusMorePage.SyllabusConfig savedConfig = null;
	
	private Class listPageClass = null;
	private Class teacherQueryPageClass = null;
	private Class lessonQueryPageClass = null;
	private Class dateQueryPageClass = null;
	private Class classroomQueryPageClass = null;
	private Class classSearchPageClass = null;
	
	@Override
	protected void onCreate(Bundle icicle) {
		super.onCreate(icicle);
		// Requested before any content is added, which Android requires for window features.
		this.requestWindowFeature(getWindow().FEATURE_NO_TITLE);

		//提前加载主要类
		loadPageClasses();

		dispatchToPage();
		
		// Finishing right after dispatch keeps this activity off the back stack. If no page
		// matched, nothing is started and the activity still closes.
		this.finish();
	}
	
	@Override
	protected void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		outState.putSerializable("save_more_conf_", savedConfig);
	}
	
	@Override
	protected void onRestoreInstanceState(Bundle savedInstanceState) {
		super.onRestoreInstanceState(savedInstanceState);
		savedConfig = (SyllabusMorePage.SyllabusConfig)savedInstanceState.getSerializable("save_more_conf_");
	}
	
	/**
	 * Opens the type selection page. When a config is cached, it goes in the intent extras so that
	 * page need not reparse the assets file. The calling activity is finished.
	 */
	public static void openMorePage(Activity act) {
		Intent intent = new Intent(act, SyllabusMorePage.class);
		
		if (savedConfig != null) {
			Bundle bundle = new Bundle();
			bundle.putSerializable(SyllabusMorePage.EXTRA_CONFIG, savedConfig);
			intent.putExtras(bundle);
		}
		
		act.startActivity(intent);
		act.finish();
	}
	
	/**
	 * 通过反射加载各课表页面类。
	 */
	private void loadPageClasses(){
		// All six lookups share one try, so the first missing class leaves itself and every class
		// after it null.
		try {
			listPageClass = Class.forName("com.belsario.syllabus.business.syllabus.view.SyllabusListPage");//列表课表
			teacherQueryPageClass = Class.forName("com.belsario.teachersyllabus.business.syllabus.view.TeacherSyllabusQueryPage");//老师课表查询
			lessonQueryPageClass = Class.forName("com.belsario.teachersyllabus.business.syllabus.view.LessonSyllabusQueryPage");//课程课表查询
			dateQueryPageClass = Class.forName("com.belsario.teachersyllabus.business.datesyllabus.view.DateSyllabusQueryPage");//日历课表查询
			classroomQueryPageClass = Class.forName("com.belsario.teachersyllabus.business.syllabus.view.ClassroomSyllabusQueryPage");//教室课表查询
			classSearchPageClass = Class.forName("com.belsario.classsyllabus.business.classsyllabus.view.ClassSyllabusSearchPage");//班级课表查询
		} catch (ClassNotFoundException e) {
			Log.e("== SyllabusManager.java ==" , "class not found.");
		}
	}

	private void dispatchToPage() {
		int type;
		Intent nextIntent = null;

		// The result is -1 when nothing has been saved for the current user; isValidType rejects
		// that and sends control to the fallback below.
		type = SyllabusMorePage.loadSelectedType(this);
		
		if (!SyllabusMorePage.SyllabusType.isValidType(type)) {
			if (savedConfig == null) {
				savedConfig = SyllabusMorePage.SyllabusConfig.loadConfig(this);
			}
			type = savedConfig.defaultType;
			SyllabusMorePage.saveSelectedType(this, type);
		}
		
		// A type whose page class failed to load falls through every branch and leaves nextIntent
		// null.
		if ((type == SyllabusMorePage.SyllabusType.MY_SYLLABUS) && (listPageClass != null)) {
			nextIntent = new Intent(this, listPageClass);
		} else if ((type == SyllabusMorePage.SyllabusType.TEACHER_SYLLABUS) && (teacherQueryPageClass != null)) {
			nextIntent = new Intent(this, teacherQueryPageClass);
		} else if ((type == SyllabusMorePage.SyllabusType.CLASS_SYLLABUS) && (classSearchPageClass != null)) {
			nextIntent = new Intent(this, classSearchPageClass);
		} else if ((type == SyllabusMorePage.SyllabusType.CLASSROOM_SYLLABUS) && (classroomQueryPageClass != null)) {
			nextIntent = new Intent(this, classroomQueryPageClass);
		} else if ((type == SyllabusMorePage.SyllabusType.DATE_SYLLABUS) && (dateQueryPageClass != null)) {
			nextIntent = new Intent(this, dateQueryPageClass);
		} else if ((type == SyllabusMorePage.SyllabusType.LESSON_SYLLABUS) && (lessonQueryPageClass != null)) {
			nextIntent = new Intent(this, lessonQueryPageClass);
		}

		if (nextIntent != null) {
			startActivity(nextIntent);
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		savedConfig = null;
	}
}
