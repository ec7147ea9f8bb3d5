/*
 * Copies plugin APKs packaged in the app's assets into its private files directory and installs
 * each one through a BundleControl service looked up from the OSGi BundleContext. installBundle
 * stores the context, a Preference, the BundleContext and the callback in fields, then runs the
 * per-plugin methods, which read those fields. A plugin is copied and installed only when its file
 * is not yet in the files directory, so later runs skip any plugin whose file already exists. For
 * two of the plugins, the activity name reported by the installed bundle is saved through
 * Preference.
 */
package com.sollevio;

import android.content.Context;
import android.util.Log;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

import org.zenlavia.Bundle.BundleControl;
import org.zenlavia.Bundle.installCallback;
import org.osgi.framework.BundleContext;
import org.osgi.framework.ServiceReference;

/***
 * 用于安装插件的类。
 */
public class InstallBundle
{
	/**
	 * One target File per plugin under getFilesDir(); each install method sets its own before
	 * copying, so its catch block can delete a partial copy.
	 */
	File Fox_Helper = null;
	File Fox_Books  = null;
	File Fox_Learn  = null;
	File Fox_Manager= null;
	File Fox_Exam	= null;
	
	private Context context;
	private Preference preference;
	private installCallback callback;
	private BundleContext mBundleContext;
	
	public void installBundle(Context context,BundleContext mBundleContext,installCallback callback){
		
		// These must be set before the install calls below, because those methods read the fields
		// instead of taking parameters.
		this.context          = context;
		this.preference 	  = new Preference(context);
		this.mBundleContext   = mBundleContext;
		this.callback 		  = callback;
		
		// Each call catches its own exceptions, so a failure in Books still lets Manager and Exam
		// run.
		installFox_Books();
		installFox_Manager();
		installFox_Exam();
	}
	
	/**
	 * 安装IEFoxHelp助手插件,在assets目录下
	 */
	private void installFox_Helper(){
		try {
			InputStream bookStream = context.getAssets().open("IEToolsPro_horizontal.apk");
			Fox_Helper    = new File(context.getFilesDir(), "IEToolsPro_horizontal.apk");
            if(!Fox_Helper.exists()) {//文件不存在
            	copy(bookStream,Fox_Helper);
            	install(mBundleContext,"file:" + Fox_Helper.getAbsolutePath(),callback,2,false,null);
            }
		} catch (IOException e) {
			e.printStackTrace();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	/**
	 * 安装IEFox书城插件,在assets目录下
	 */
	private void installFox_Books(){
		try {
			Fox_Books  = new File(context.getFilesDir(), "ZentariaIQDemopa.apk");
            if(!Fox_Books.exists()) {//文件不存在
            	copy(context.getAssets().open("ZentariaIQDemopa.apk"),Fox_Books);	// 只在需要复制时打开,copy会关闭它
            	install(mBundleContext,"file:" + Fox_Books.getAbsolutePath(),callback,2,false,null);
            }
		} catch (IOException e) {
			Fox_Books.delete();	// 复制或安装失败时删掉残缺的文件,下次启动重新安装
			e.printStackTrace();
		} catch (Exception e) {
			Fox_Books.delete();
			e.printStackTrace();
		}
	}
	
	/**
	 * 安装IEFoxLearn插件,在assets目录下
	 */
	private void installFox_Learn(){
		try {
			InputStream bookStream	  = context.getAssets().open("SellaRa.apk");
			Fox_Learn = new File(context.getFilesDir(), "SellaRa.apk");
            if(!Fox_Learn.exists()) {//文件不存在
            	copy(bookStream,Fox_Learn);
            	install(mBundleContext,"file:" + Fox_Learn.getAbsolutePath(),callback,2,false,null);
            }
			 
		} catch (IOException e) {
			e.printStackTrace();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	/**
	 * 安装IESellaRa_Manage插件,在assets目录下
	 */
	private void installFox_Manager(){
		try {
			Fox_Manager = new File(context.getFilesDir(), "foxlearnm.apk");
			if(!Fox_Manager.exists()) {//文件不存在
				copy(context.getAssets().open("foxlearnm.apk"),Fox_Manager);	// 只在需要复制时打开,copy会关闭它
				install(mBundleContext,"file:" + Fox_Manager.getAbsolutePath(),callback,2,false,Preference.SellaRa_Manage);
			}

		} catch (IOException e) {
			Fox_Manager.delete();	// 复制或安装失败时删掉残缺的文件,下次启动重新安装
			e.printStackTrace();
		} catch (Exception e) {
			Fox_Manager.delete();
			e.printStackTrace();
		}
	}
	
	/**
	 * 安装IESellaRa_Exam插件,在assets目录下
	 */
	private void installFox_Exam(){
		try {
			Fox_Exam  = new File(context.getFilesDir(), "ExamApp.apk");
            if(!Fox_Exam.exists()) {//文件不存在
            	copy(context.getAssets().open("ExamApp.apk"),Fox_Exam);	// 只在需要复制时打开,copy会关闭它
            	install(mBundleContext,"file:" + Fox_Exam.getAbsolutePath(),callback,2,false,Preference.SellaRa_Exam);
            }
		} catch (IOException e) {
			Fox_Exam.delete();	// 复制或安装失败时删掉残缺的文件,下次启动重新安装
			e.printStackTrace();
		} catch (Exception e) {
			Fox_Exam.delete();
			e.printStackTrace();
		}
	}
	
	/**
	 * 以下是安装的责任方法
	 */
	//复制文件
	private void copy(InputStream is,File file) throws IOException {
        OutputStream os = null;
        Log.i("copy.is", "正在复制安装插件为: " + is.toString());
        try {
            // Each read returns up to 4096 bytes, and only the n bytes read are written. A
            // 10000-byte asset could arrive as 4096, 4096 and 1808 bytes before read returns -1.
            os = new BufferedOutputStream(new FileOutputStream(file), 4096);
            byte[] b = new byte[4096];
            int n;
            while ((n = is.read(b)) != -1) {
                os.write(b, 0, n);
            }
        } finally {
            // Both streams are closed even when a read or write throws; the IOException still
            // reaches the caller, which deletes the partial file.
            if (is != null) {
                is.close();
            }
            if (os != null) {
                os.close();
            }
        }
    }
	/**
	 * startlevel and isCheckVersion pass unchanged to BundleControl.install; every caller shown
	 * passes 2 and false. saveKey picks which Preference value, if any, gets the new bundle's
	 * activity.
	 */
	private void install(BundleContext mcontext  ,String path, installCallback cb,int startlevel,boolean isCheckVersion,String saveKey)throws Exception
	{
		System.out.println("安装 :"+path);
		ServiceReference ref = mcontext.getServiceReference(BundleControl.class.getName());
		// With no registered BundleControl, or a null service, nothing is installed and nothing is
		// thrown, so the copied file stays and later runs skip this plugin.
		if(ref!=null)
		{
			 BundleControl obj = (BundleControl)mcontext.getService(ref);
			 if(obj!=null)
			 {
				 // Calling equals on the constant accepts a null saveKey, which falls through to
				 // the plain install branch.
				 if(Preference.SellaRa_Exam.equals(saveKey)){
					 preference.saveSellaRaExam(obj.install(mcontext, path, cb, startlevel,isCheckVersion).getBundleActivity());//保存新的启动activity.
				 }else if (Preference.SellaRa_Manage.equals(saveKey)){
					 preference.saveSellaRaManage(obj.install(mcontext, path, cb, startlevel,isCheckVersion).getBundleActivity());
				 }else {
					 obj.install(mcontext, path, cb, startlevel,isCheckVersion);
				 }
			 }
			 // An exception thrown by install leaves before reaching this release.
			 mcontext.ungetService(ref);
		}
	}
}
