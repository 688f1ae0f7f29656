/*
 * Shows a list of syllabus types, lets the user pick one and hands control back to
 * SyllabusManager. onCreate takes a SyllabusConfig from the intent or builds one from the assets
 * file syllabus.xml. It then hides the rows whose type the config does not enable, marks the
 * stored selection with an icon and wires the clicks. Picking a row stores the type as a
 * preference keyed by the current user name, restarts the manager and finishes this page; the back
 * button and back key do the same without storing anything. SyllabusConfig reads the student or
 * teacher section of the XML according to the user's role and derives the enabled flags and the
 * default type from its module entries.
 */
package com.belsario.af.af_syllabus;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.belsario.AppBaseActivity;
import com.belsario.core.R;
import com.belsario.core.codes.UserInfo;
import com.belsario.util.AppUtil;

import java.io.IOException;
import java.io.InputStream;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.dom4j.DocumentException;
import org.dom4j.Element;
import org.dom4j.io.SAXReader;
import org.xml.sax.InputSource;
import java.io.StringReader;

public class SyllabusMorePage extends AppBaseActivity implements
		View.OnClickListener {

	/** Intent传参键值，类型是SyllabusConfig */
	public static final String EXTRA_CONFIG = "spck";

	/** 存放课表设置的配置文件名 */
	private static final String SETTING_CONF_NAME = "syllabus_setting_conf";
	/** 用户名为空时使用的配置键 */
	private static final String DEFAULT_KEY = "skt";

	/** 返回按钮 */
	private ImageButton backButton = null;
	/** 我的课表类型的整体布局 */
	private RelativeLayout mySyllabusLayout = null;
	/** 班级课表整体布局 */
	private RelativeLayout classSyllabusLayout = null;
	/** 老师课表整体布局 */
	private RelativeLayout teacherSyllabusLayout = null;
	/** 日历课表整体布局 */
	private RelativeLayout dateSyllabusLayout = null;
	/** 教室课表整体布局 */
	private RelativeLayout classroomSyllabusLayout = null;
	/** 课程课表整体布局 */
	private RelativeLayout lessonSyllabusLayout = null;
	/** 我的课表右侧的选中状态icon */
	private ImageView mySyllabusIcon = null;
	/** 班级课表右侧的选中状态icon */
	private ImageView classSyllabusIcon = null;
	/** 老师课表右侧的选中状态icon */
	private ImageView teacherSyllabusIcon = null;
	/** 日历课表右侧的选中状态icon */
	private ImageView dateSyllabusIcon = null;
	/** 教室课表右侧的选中状态icon */
	private ImageView classroomSyllabusIcon = null;
	/** 课程课表右侧的选中状态icon */
	private ImageView lessonSyllabusIcon = null;

	/**
	 * Filled in bindViews in the order of the type constants 0 to 5. highlightIcon walks it to
	 * show one icon and hide the rest, matching by view id.
	 */
	List<ImageView> iconList = new ArrayList<ImageView>();

	/** 页面设置信息 */
	private SyllabusConfig config = null;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Must run before setContentView, because Android only accepts window features before
		// content is added.
		this.requestWindowFeature(getWindow().FEATURE_NO_TITLE);

		setContentView(R.layout.af_syllabus_page_more);

		// The order matters. applyVisibility reads both config and the views bound here, and
		// highlightIcon and bindClickListeners need the bound fields, so loading and binding come
		// first.
		loadConfig();
		bindViews();
		applyVisibility();

		int selectIndex = loadSelectedType(this);
		// An absent preference yields -1. Any invalid value falls back to 0, which marks the
		// my-syllabus icon.
		if (!SyllabusType.isValidType(selectIndex)) {
			selectIndex = 0;
		}

		highlightIcon(selectIndex);

		bindClickListeners();
	}

	private void loadConfig() {
		Intent aIntent = this.getIntent();
		if (aIntent != null) {
			// A config passed by SyllabusManager.openMorePage under EXTRA_CONFIG avoids reparsing
			// the assets XML.
			config = (SyllabusConfig) aIntent.getSerializableExtra(EXTRA_CONFIG);
		}
		
		// 如果没能获取到，则直接从assets内的XML配置中读取
		if (config == null) {
			config = SyllabusConfig.loadConfig(this);
		}
	}

	/**
	 * 控件初始化调用。
	 */
	private void bindViews() {
		backButton = (ImageButton) findViewById(R.id.bt_syllabus_more_back);
		mySyllabusLayout = (RelativeLayout) findViewById(R.id.rl_type_mysyllabus);
		classSyllabusLayout = (RelativeLayout) findViewById(R.id.rl_type_classsyllabus);
		teacherSyllabusLayout = (RelativeLayout) findViewById(R.id.rl_type_teachersyllabus);
		dateSyllabusLayout = (RelativeLayout) findViewById(R.id.rl_type_datesyllabus);
		classroomSyllabusLayout = (RelativeLayout) findViewById(R.id.rl_type_classroomsyllabus);
		lessonSyllabusLayout = (RelativeLayout) findViewById(R.id.rl_type_lessonsyllabus);

		mySyllabusIcon = (ImageView) findViewById(R.id.iv_syllabus_mysyllabus);
		classSyllabusIcon = (ImageView) findViewById(R.id.iv_syllabus_classsyllabus);
		teacherSyllabusIcon = (ImageView) findViewById(R.id.iv_syllabus_teachersyllabus);
		dateSyllabusIcon = (ImageView) findViewById(R.id.iv_syllabus_datesyllabus);
		classroomSyllabusIcon = (ImageView) findViewById(R.id.iv_syllabus_classroomsyllabus);
		lessonSyllabusIcon = (ImageView) findViewById(R.id.iv_syllabus_lessonsyllabus);

		iconList.add(mySyllabusIcon);
		iconList.add(classSyllabusIcon);
		iconList.add(teacherSyllabusIcon);
		iconList.add(dateSyllabusIcon);
		iconList.add(classroomSyllabusIcon);
		iconList.add(lessonSyllabusIcon);
	}

	private void applyVisibility() {
		// Each disabled type hides its row and the divider paired with it. The lesson row has no
		// paired divider here.
		if (!config.mySyllabusEnabled) {
			mySyllabusLayout.setVisibility(View.GONE);
			findViewById(R.id.iv_d_1).setVisibility(View.GONE);
		}
		if (!config.classSyllabusEnabled) {
			classSyllabusLayout.setVisibility(View.GONE);
			findViewById(R.id.iv_d_2).setVisibility(View.GONE);
		}
		if (!config.teacherSyllabusEnabled) {
			teacherSyllabusLayout.setVisibility(View.GONE);
			findViewById(R.id.iv_d_3).setVisibility(View.GONE);
		}
		if (!config.dateSyllabusEnabled) {
			dateSyllabusLayout.setVisibility(View.GONE);
			findViewById(R.id.iv_d_4).setVisibility(View.GONE);
		}
		if (!config.classroomSyllabusEnabled) {
			classroomSyllabusLayout.setVisibility(View.GONE);
			findViewById(R.id.iv_d_5).setVisibility(View.GONE);
		}
		if (!config.lessonSyllabusEnabled) {
			lessonSyllabusLayout.setVisibility(View.GONE);
		}
		
		// 隐藏最后一个可见选项之后的分隔线
		LinearLayout lll = (LinearLayout)findViewById(R.id.ll_selections);
		// The walk starts at the last child and moves back, hiding every visible divider it meets
		// until a visible option row stops it, so no separator trails the list. Children with
		// other ids are passed over. For example, with children [row, divider, hidden row], the
		// hidden row is skipped, the divider is hidden and the first row ends the loop.
		int cc = lll.getChildCount();
		if (cc > 0) {
			for (int index = cc-1; index >= 0; index--) {
				if (lll.getChildAt(index).getVisibility() == View.VISIBLE) {
					int id = lll.getChildAt(index).getId();
					if (id == R.id.rl_type_mysyllabus || id == R.id.rl_type_classsyllabus
							|| id == R.id.rl_type_teachersyllabus || id == R.id.rl_type_datesyllabus
							|| id == R.id.rl_type_classroomsyllabus || id == R.id.rl_type_lessonsyllabus) {
						break;
					} else if (id == R.id.iv_d_5 || id == R.id.iv_d_4 || id == R.id.iv_d_3 || id == R.id.iv_d_2 || id == R.id.iv_d_1) {
						lll.getChildAt(index).setVisibility(View.GONE);
					}
				}
			}
		}
	}

	private void bindClickListeners() {
		backButton.setOnClickListener(this);
		mySyllabusLayout.setOnClickListener(this);
		classSyllabusLayout.setOnClickListener(this);
		teacherSyllabusLayout.setOnClickListener(this);
		dateSyllabusLayout.setOnClickListener(this);
		classroomSyllabusLayout.setOnClickListener(this);
		lessonSyllabusLayout.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		// Back returns to the manager without saving, so the manager reopens the type stored
		// before.
		if (v.getId() == R.id.bt_syllabus_more_back) {
			Intent toMain = new Intent(this, SyllabusManager.class);
			this.startActivity(toMain);
			this.finish();
		} else if (v.getId() == R.id.rl_type_mysyllabus) {
			selectType(SyllabusType.MY_SYLLABUS);
		} else if (v.getId() == R.id.rl_type_classsyllabus) {
			selectType(SyllabusType.CLASS_SYLLABUS);
		} else if (v.getId() == R.id.rl_type_teachersyllabus) {
			selectType(SyllabusType.TEACHER_SYLLABUS);
		} else if (v.getId() == R.id.rl_type_datesyllabus) {
			selectType(SyllabusType.DATE_SYLLABUS);
		} else if (v.getId() == R.id.rl_type_classroomsyllabus) {
			selectType(SyllabusType.CLASSROOM_SYLLABUS);
		} else if (v.getId() == R.id.rl_type_lessonsyllabus) {
			selectType(SyllabusType.LESSON_SYLLABUS);
		}
	}

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event){

    	// The back key behaves like the back button, and the event is still passed on to the
    	// superclass afterwards.
    	if(keyCode == KeyEvent.KEYCODE_BACK){
    		Intent toMain = new Intent(this, SyllabusManager.class);
			this.startActivity(toMain);
			this.finish();
    	}
    	
    	return super.onKeyDown(keyCode, event);
    }
    	
	private void selectType(int type) {
		// The type is saved before the manager restarts because dispatchToPage reads it back from
		// preferences, not from the intent.
		saveSelectedType(this, type);

		Intent toMain = new Intent(this, SyllabusManager.class);
		this.startActivity(toMain);
		this.finish();
	}

	/**
	 * Maps the type constant to its icon, then shows that icon and makes every other one
	 * INVISIBLE, which keeps their space in the layout. An unknown type changes nothing.
	 */
	private void highlightIcon(int type) {
		ImageView toShow = null;
		if (type == SyllabusType.MY_SYLLABUS) {
			toShow = mySyllabusIcon;
		} else if (type == SyllabusType.TEACHER_SYLLABUS) {
			toShow = teacherSyllabusIcon;
		} else if (type == SyllabusType.CLASS_SYLLABUS) {
			toShow = classSyllabusIcon;
		} else if (type == SyllabusType.CLASSROOM_SYLLABUS) {
			toShow = classroomSyllabusIcon;
		} else if (type == SyllabusType.DATE_SYLLABUS) {
			toShow = dateSyllabusIcon;
		} else if (type == SyllabusType.LESSON_SYLLABUS) {
			toShow = lessonSyllabusIcon;
		}

		if (toShow != null) {
			for (int i = 0; i < iconList.size(); i++) {
				if (toShow.getId() == iconList.get(i).getId()) {
					toShow.setVisibility(View.VISIBLE);
				} else {
					iconList.get(i).setVisibility(View.INVISIBLE);
				}
			}
		}
	}

	/**
	 * Holds the six type numbers shared by the preferences, the module keys in syllabus.xml and
	 * the click handling.
	 */
	public static class SyllabusType implements Serializable {

		private static final long serialVersionUID = 1L;

		/** 我的课表 */
		public static final int MY_SYLLABUS = 0;
		/** 班级课表 */
		public static final int CLASS_SYLLABUS = 1;
		/** 老师课表 */
		public static final int TEACHER_SYLLABUS = 2;
		/** 校历课表 */
		public static final int DATE_SYLLABUS = 3;
		/** 教室课表 */
		public static final int CLASSROOM_SYLLABUS = 4;
		/** 课程课表 */
		public static final int LESSON_SYLLABUS = 5;

		public SyllabusType() {
		}

		/**
		 * The six constants are consecutive, so this accepts exactly 0 through 5; the -1 from
		 * loadSelectedType fails it.
		 */
		public static boolean isValidType(int type) {
			return type == CLASS_SYLLABUS || type == CLASSROOM_SYLLABUS
					|| type == DATE_SYLLABUS || type == LESSON_SYLLABUS
					|| type == MY_SYLLABUS || type == TEACHER_SYLLABUS;
		}
	}

	public static void saveSelectedType(Context context, int type) {
		// Selections are stored per user, with the user name as the preference key. DEFAULT_KEY
		// stands in when the name is null or empty, so all such sessions share one entry.
		String k = UserInfo.getInstance().getUserName();
		if (k == null || "".equals(k)) {
			k = DEFAULT_KEY;
		}
		// The type is stored as its decimal string, so 3 becomes "3".
		AppUtil.putPreference(context, SETTING_CONF_NAME, Context.MODE_PRIVATE, k, "" + type);
	}

	public static int loadSelectedType(Context context) {
		String k = UserInfo.getInstance().getUserName();
		if (k == null || "".equals(k)) {
			k = DEFAULT_KEY;
		}
		// A stored value must be an integer string for Integer.parseInt. A null or empty value
		// means nothing was saved and yields -1.
		String s = AppUtil.getPreference(context, SETTING_CONF_NAME, Context.MODE_PRIVATE, k);
		if (s != null && !"".equals(s)) {
			return Integer.parseInt(s);
		}
		return -1;
	}

	/**
	 * Represents one module element from syllabus.xml: its key attribute as a type number and its
	 * text content.
	 */
	private static class ModuleEntry implements Serializable {

		public int moduleKey;
		public String moduleName;

		public ModuleEntry(int moduleKey, String moduleName) {
			this.moduleKey = moduleKey;
			this.moduleName = moduleName;
		}
	}

	public static class SyllabusConfig implements Serializable {

		private static final long serialVersionUID = 1L;

		/** 我的课表是否\"在配置文件中\"可用 */
		public boolean mySyllabusEnabled = false;
		/** 班级课表是否\"在配置文件中\"可用 */
		public boolean classSyllabusEnabled = false;
		/** 老师课表是否\"在配置文件中\"可用 */
		public boolean teacherSyllabusEnabled = false;
		/** 校历课表是否\"在配置文件中\"可用 */
		public boolean dateSyllabusEnabled = false;
		/** 教室课表是否\"在配置文件中\"可用 */
		public boolean classroomSyllabusEnabled = false;
		/** 课程课表是否\"在配置文件中\"可用 */
		public boolean lessonSyllabusEnabled = false;

		/** 默认课表类型（配置文件中的第一个模块） */
		public int defaultType = SyllabusType.MY_SYLLABUS;

		/**
		 * Filled by readModules in document order. applyModuleFlags relies on that order to take
		 * the first entry as the default.
		 */
		private List<ModuleEntry> modules = new ArrayList<ModuleEntry>();

		private SyllabusConfig() {
		}

		public static SyllabusConfig loadConfig(Context context) {
			
			// A new object starts with every flag false and defaultType set to MY_SYLLABUS. These
			// values stay when the asset is missing or cannot be parsed.
			SyllabusConfig config = new SyllabusConfig();
			
			String role = UserInfo.getInstance().getRole();
			readModules(config, context, role);
			applyModuleFlags(config);
			
			return config;
		}

		/**
		 * The first module sets defaultType, and each module's key sets the matching flag. A
		 * duplicate key just sets a flag again, and an unknown key sets none. For example, keys 2
		 * then 4 give defaultType 2 with teacher and classroom enabled. With no modules every flag
		 * stays false, so applyVisibility hides all rows.
		 */
		private static void applyModuleFlags(SyllabusConfig config) {
			for (int i = 0; config.modules != null && i < config.modules.size(); i++) {
				int key = config.modules.get(i).moduleKey;
				
				if (i == 0) {
					config.defaultType = key;
				}
				
				if (key == SyllabusType.CLASS_SYLLABUS) {
					config.classSyllabusEnabled = true;
				}
				if (key == SyllabusType.CLASSROOM_SYLLABUS) {
					config.classroomSyllabusEnabled = true;
				}
				if (key == SyllabusType.DATE_SYLLABUS) {
					config.dateSyllabusEnabled = true;
				}
				if (key == SyllabusType.LESSON_SYLLABUS) {
					config.lessonSyllabusEnabled = true;
				}
				if (key == SyllabusType.MY_SYLLABUS) {
					config.mySyllabusEnabled = true;
				}
				if (key == SyllabusType.TEACHER_SYLLABUS) {
					config.teacherSyllabusEnabled = true;
				}
			}
		}
		
		/**
		 * Parses assets/syllabus.xml and appends one ModuleEntry per module child of the student
		 * or teacher element, chosen by isStudent for the given role. A missing file is logged and
		 * returns early, and a parse failure is silently ignored. Once the stream is open, the
		 * finally block closes it on every exit.
		 */
		private static void readModules(SyllabusConfig config, Context context, String role) {
			InputStream is = null;
			try {
		         is = context.getResources().getAssets().open("syllabus.xml");
			} catch (IOException e) {
		         Log.e("== SyllabusMorePage.java ==" , "未找到syllabus.xml文件！请配置。");
		         return;
			}
			
			try{
				SAXReader aSAXReader = new SAXReader();
				// Any external entity or DTD the document references resolves to empty input
				// instead of being fetched.
				aSAXReader.setEntityResolver((publicId, systemId) -> new InputSource(new StringReader("")));
	            org.dom4j.Document aDoc = aSAXReader.read(is);
	            org.dom4j.Element rootEl = aDoc.getRootElement();
	            if (rootEl == null) {
					return;
				}
	            
	            Element moduleEl = null;
	            if (UserInfo.getInstance().isStudent(role)) {
					moduleEl = rootEl.element("student");
				} else {
					moduleEl = rootEl.element("teacher");
				}
	            
	            if (moduleEl != null) {
					List<Element> list = moduleEl.elements("module");
					for (int i = 0; list != null && i < list.size(); i++) {
						Element moduleItemEl = list.get(i);
						String key = moduleItemEl.attributeValue("key");
						String name = moduleItemEl.getStringValue();
						
						// Each module must carry a numeric key attribute for Integer.parseInt.
						ModuleEntry entry = new ModuleEntry(Integer.parseInt(key), name);
						config.modules.add(entry);
					}
				}
			} catch (DocumentException e) {
	            // do nothing
            } finally {
            	if (is != null) {
		            try {
		               is.close();
	               } catch (IOException e) {
		               // do nothing
	               }
				}
            }
		}
		
		/**
		 * Uses the same file and the same role-based section choice as readModules, but only
		 * returns how many module elements that section holds. It returns 0 when the file, root or
		 * section is missing or parsing fails.
		 */
		public static int countModules(Context context, String role) {
			int count = 0;
			
			InputStream is = null;
			try {
		         is = context.getResources().getAssets().open("syllabus.xml");
			} catch (IOException e) {
		         Log.e("== SyllabusMorePage.java ==" , "未找到syllabus.xml文件！请配置。");
		         return count;
			}
			
			try{
				SAXReader aSAXReader = new SAXReader();
				aSAXReader.setEntityResolver((publicId, systemId) -> new InputSource(new StringReader("")));
	            org.dom4j.Document aDoc = aSAXReader.read(is);
	            org.dom4j.Element rootEl = aDoc.getRootElement();
	            if (rootEl == null) {
					return count;
				}
	            
	            Element moduleEl = null;
	            if (UserInfo.getInstance().isStudent(role)) {
					moduleEl = rootEl.element("student");
				} else {
					moduleEl = rootEl.element("teacher");
				}
	            
	            if (moduleEl != null) {
					List list = moduleEl.elements("module");
					if (list != null) {
						count = list.size();
					}
				}
			} catch (DocumentException e) {
	            // do nothing
            } finally {
            	if (is != null) {
		            try {
		               is.close();
	               } catch (IOException e) {
		               // do nothing
	               }
				}
            }
			
			return count;
		}
	}
}
