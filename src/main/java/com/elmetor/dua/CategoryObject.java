/*
 * Holds one row from the category query: category, sub-category, dua title and file name. The
 * setters fill it, and the list adapters read it. The fields are package-private, so code in the
 * package also reads them directly, as with categoryObject.Category.
 */
package com.elmetor.dua;

public class CategoryObject {

     String Category;
     String SubCategory;
     String Dua_title;

     public void setCategory(String category) {
          Category = category;
     }
     public void setSubCategory(String subCategory) {
          SubCategory = subCategory;
     }
     public void setDua_title(String dua_title) {
          Dua_title = dua_title;
     }
     public void setDua_file_name(String dua_file_name) {
          Dua_file_name = dua_file_name;
     }

     String Dua_file_name;

     public String getDua_file_name() {
          return Dua_file_name;
     }
     public String getCategory() {
          return Category;
     }
     public String getSubCategory() {
          return SubCategory;
     }
     public String getDua_title() {
          return Dua_title;
     }
}
