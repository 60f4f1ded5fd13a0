/*
 * Reads the bundled asset hotel_cities.txt line by line into two lists of City records. Lines with
 * a comma are cities, split into name, two pinyin fields and a code. Other lines are bracketed
 * section headers, and their text becomes the section of the cities that follow. Each record,
 * header or city, goes to the hot list when its section is "热门" and to the full list otherwise.
 * All loading happens in the constructor, and both lists stay null if the asset cannot be opened.
 */
package com.welnelio.travelsky.elong.sql;

import android.content.Context;

import java.io.FileNotFoundException;
import java.io.FileReader;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.Scanner;

public class ELongCityFormText {
	private ArrayList<City> HotCityList;// 保存热门城市列表的链表
	private ArrayList<City> AllCityList;// 保存所有城市列表的链表
	private FileReader elongCity;// 读取城市列表的文件
	private String mFilePath;// 读取文件的路径

	public ELongCityFormText(Context context) {
		try {
			InputStream fileIs = context.getAssets().open(
					"hotel_cities.txt");
			// 读取文件 输入流
			if (fileIs != null) {
				// Carries the latest header across lines, so the file must begin with a header; a
				// city line before any header gets a null section and the section test throws.
				String tempFirst = null;// 临时保存城市列表中排列的头字母
				Scanner s = new Scanner(fileIs);
				// 创建扫描仪对文件进行逐行扫描
				HotCityList = new ArrayList<>();
				// 新建热门城市列表的链表 并分配内存空间
				AllCityList = new ArrayList<>();
				// 新建所有城市列表的链表 并分配内存空间
				while (s.hasNextLine()) {
					City tempCity = new City();
					// 声明城市类型，创建新的空间
					String OneLineString = s.nextLine();
					// A comma line needs at least four fields, or the split indexing throws out of
					// the constructor; fields after the fourth are ignored.
					if (OneLineString.contains(",")) {
						tempCity.name = OneLineString.split(",")[0];
						tempCity.pingying = OneLineString.split(",")[1];
						tempCity.pingying2 = OneLineString.split(",")[2];
						tempCity.cityCode = OneLineString.split(",")[3];
						tempCity.first = tempFirst;
					} else {
						// A header such as "[A]" becomes "A"; header records get the name "-1" so
						// they sit in the lists as section markers.
						OneLineString = OneLineString.replace("[", "").replace(
								"]", "");
						tempCity.first = OneLineString;
						tempCity.name = "-1";
						tempCity.pingying = null;
						tempCity.pingying2 = null;
						tempCity.cityCode = null;

						tempFirst = OneLineString;
					}

					// Headers are added too, so both lists keep section markers interleaved with
					// cities in file order.
					if (tempCity.first.equals("热门")) {
						HotCityList.add(tempCity);
					} else {
						AllCityList.add(tempCity);
					}

				}
				s.close();
				fileIs.close();
			}
		} catch (FileNotFoundException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		}
	}

	/**
	 * Scans only the full list, so cities under the hot section are never found here; returns the
	 * first exact name match or null.
	 */
	public City findCity(String CityName) {
		for (City item : AllCityList) {
			if (item.name.equals(CityName)) {
				return item;
			}
		}
		return null;
	}

	public class City {
		public String name;
		public String pingying;
		public String pingying2;
		public String cityCode;
		public String first;
	}

	public ArrayList<City> getAllCityList() {
		return AllCityList;
	}

	public ArrayList<City> getHotCityList() {
		return HotCityList;
	}

}
