/*
 * Reflection helpers for checking interface implementation and class ancestry by name, plus a
 * scanner that collects the classes under a package. getClasses resolves the package to classpath
 * resources through the context class loader. Directory resources go to
 * findAndAddClassesInPackageByFile, which recurses through subdirectories; jar resources are
 * walked entry by entry in place. All found classes go into one LinkedHashSet, which keeps
 * discovery order and drops duplicates.
 */
package me.andpay.timobileframework.util;

import java.io.File;
import java.io.FileFilter;
import java.io.IOException;
import java.net.JarURLConnection;
import java.net.URL;
import java.net.URLDecoder;
import java.util.Enumeration;
import java.util.LinkedHashSet;
import java.util.Set;
import java.util.jar.JarEntry;
import java.util.jar.JarFile;

import me.andpay.timobileframework.mvc.form.DefaultFormProcesser;
import me.andpay.timobileframework.mvc.form.FormProcesser;

public class ReflectUtil {

	/**
	 * 判断类是否实现了指定的接口
	 * @param clazz 类
	 * @param interFaceName 接口名
	 * @return 如果实现了指定接口，返回true，否则返回false
	 */
	public static boolean isImplInterface(Class clazz, String interFaceName) {
		// Compares fully qualified names only. Each direct interface is checked, then its
		// super-interfaces recursively, then the whole superclass chain. An interface passed as
		// clazz does not match its own name.
		Class interFaces[] = clazz.getInterfaces();

		for (int i = 0, len = interFaces.length; i < len; i++) {
			if (interFaces[i].getName().equals(interFaceName)) {
				return true;
			} else {
				Class superFaces[] = interFaces[i].getInterfaces();
				for (int j = 0; j < superFaces.length; j++) {
					if (superFaces[j].getName().equals(interFaceName)) {
						return true;
					} else {
						if (isImplInterface(superFaces[j], interFaceName)) {
							return true;
						}
					}
				}
			}
		}

		// Inherited interfaces count, e.g. a subclass of an ArrayList-derived class matches
		// "java.util.List".
		if (clazz.getSuperclass() != null) {
			return isImplInterface(clazz.getSuperclass(), interFaceName);
		}

		return false;
	}

	/**
	 * 判断类是否是从某个类继承而来的
	 * @param clazz
	 * @param className
	 * @return
	 */
	public static boolean isSubClass(Class clazz, String className) {
		// The class itself counts, so isSubClass(A.class, "A") is true. Only the superclass chain
		// is followed, never interfaces.
		if (clazz.getName().equals(className)) {
			return true;
		}

		if (clazz.getSuperclass() != null) {
			return isSubClass(clazz.getSuperclass(), className);
		}

		return false;
	}
	
	/**
	 *  给定一个包，搜索包下的全部类和接口。可以扫描嵌套的包
	 * 
	 * @param packageName
	 * @return
	 */
	public static Set<Class<?>> getClasses(String packageName) {
		Set<Class<?>> classes = new LinkedHashSet<Class<?>>();
		// 获取包的名字 并进行替换
		String packageDirName = packageName.replace('.', '/');
		// 定义一个枚举的集合 并进行循环来处理这个目录下的things
		Enumeration<URL> dirs = null;
		try {
			// Every classpath root holding this directory yields one URL, so a package split
			// across several roots is scanned in each.
			dirs = Thread.currentThread().getContextClassLoader().getResources(packageDirName);
			// 循环迭代下去
			while (dirs.hasMoreElements()) {
				// 获取下一个元素
				URL url = dirs.nextElement();
				// 得到协议的名称
				String protocol = url.getProtocol();
				// 如果是以文件的形式保存在服务器上
				if ("file".equals(protocol)) {
					// 获取包的物理路径
					String filePath = URLDecoder.decode(url.getFile(), "UTF-8");
					// 以文件的方式扫描整个包下的文件 并添加到集合中
					findAndAddClassesInPackageByFile(packageName, filePath, true, classes);
				} else if ("jar".equals(protocol)) {
					// 如果是jar包文件
					// 定义一个JarFile
					System.err.println("jar类型的扫描");
					// Every entry of the whole jar is examined, and only those under
					// packageDirName are kept.
					JarFile jar;
					try {
						// 获取jar
						jar = ((JarURLConnection) url.openConnection()).getJarFile();
						// 从此jar包 得到一个枚举类
						Enumeration<JarEntry> entries = jar.entries();
						// 同样的进行循环迭代
						while (entries.hasMoreElements()) {
							// 获取jar里的一个实体 可以是目录 和一些jar包里的其他文件 如META-INF等文件
							JarEntry entry = entries.nextElement();
							String name = entry.getName();
							// 如果是以/开头的
							if (name.charAt(0) == '/') {
								// 获取后面的字符串
								name = name.substring(1);
							}
							// 如果前半部分和定义的包名相同
							if (name.startsWith(packageDirName)) {
								// packageName is overwritten with each entry's own directory, so
								// nested packages keep their correct names. For example,
								// "com/x/sub/A.class" gives package "com.x.sub".
								int idx = name.lastIndexOf('/');
								// 如果包含"/" 截取所在的包
								if (idx != -1) {
									// 获取包名 把"/"替换成"."
									packageName = name.substring(0, idx).replace('/', '.');
								}
								// Strips the package prefix plus "/" and the 6-character ".class"
								// suffix, leaving "A". Jar classes are loaded with Class.forName,
								// which runs their static initializers.
								if (name.endsWith(".class") && !entry.isDirectory()) {
									// 如果是一个.class文件 而且不是目录
									// 去掉后面的".class" 获取真正的类名
									String className = name.substring(packageName.length() + 1, name.length() - 6);
									try {
										// 添加到classes
										classes.add(Class.forName(packageName + '.' + className));
									} catch (ClassNotFoundException e) {
										e.printStackTrace();
									}
								}
							}
						}
					} catch (IOException e) {
						e.printStackTrace();
					}
				}
			}
		} catch (IOException e) {
			e.printStackTrace();
		}

		return classes;
	}
	



	/**
	 * 以文件的形式来获取包下的所有Class
	 * 
	 * @param packageName
	 * @param packagePath
	 * @param recursive
	 * @param classes
	 */
	public static void findAndAddClassesInPackageByFile(String packageName, String packagePath, final boolean recursive, Set<Class<?>> classes) {
		// 获取此包的目录 建立一个File
		File dir = new File(packagePath);
		// 如果不存在或者 也不是目录就直接返回
		if (!dir.exists() || !dir.isDirectory()) {
			return;
		}
		// 如果存在 就获取包下的所有文件 包括目录
		File[] dirfiles = dir.listFiles(new FileFilter() {
			// 自定义过滤规则 如果可以循环(包含子目录) 或则是以.class结尾的文件(编译好的java类文件)
			public boolean accept(File file) {
				// Subdirectories pass only when recursive is set. Other files pass only if they
				// end in ".class", which includes inner classes such as "A$B.class".
				return (recursive && file.isDirectory()) || (file.getName().endsWith(".class"));
			}
		});
		// 循环所有文件
		for (File file : dirfiles) {
			// 如果是目录 则继续扫描
			if (file.isDirectory()) {
				// Each subdirectory adds one package segment, e.g. "com.x" plus "sub" becomes
				// "com.x.sub".
				findAndAddClassesInPackageByFile(packageName + "." + file.getName(), file.getAbsolutePath(), recursive, classes);
			} else {
				// 如果是java类文件 去掉后面的.class 只留下类名
				String className = file.getName().substring(0, file.getName().length() - 6);
				try {
					// 用classLoader加载并添加到集合中，不触发类的静态初始化
					Class<?> clazz = Thread.currentThread().getContextClassLoader().loadClass(packageName + '.' + className);
					classes.add(clazz);
				} catch (ClassNotFoundException e) {
					e.printStackTrace();
				}
			}
		}
	}
	
	/**
	 * Prints whether DefaultFormProcesser implements FormProcesser.
	 */
	public static void main(String argv[]) {
		System.out.println(ReflectUtil.isImplInterface(DefaultFormProcesser.class, FormProcesser.class.getName()));
	}

}
