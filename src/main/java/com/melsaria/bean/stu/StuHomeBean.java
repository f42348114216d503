/*
 * Gathers a single AdBean, a list of AdBean entries, a StuHomeTopBean and a list of
 * StuHomeListBean rows into one object. All three nested classes are inner and non-static, so each
 * nested instance must be created from an existing StuHomeBean, as in home.new AdBean(url, image).
 * The outer accessors only store and return references, with no copying. Each list row keeps its
 * variable content as an org.json JSONObject rather than as typed fields.
 */
package com.melsaria.bean.stu;

import java.util.ArrayList;

import org.json.JSONObject;

/**
 * 这个是学生首页的bean对象
 *
 */
public class StuHomeBean {
    
    /**
     * The qualified name StuHomeBean.AdBean is the same type as the plain AdBean used elsewhere in
     * this class.
     */
    private StuHomeBean.AdBean ad;
    /**
     * This is the only field with a starting value. The initializer runs before either constructor
     * body, so getAdlist returns an empty list rather than null unless setAdlist(null) is called.
     */
    private ArrayList<AdBean> adlist=new ArrayList<AdBean>();
    private StuHomeBean.StuHomeTopBean top;
    /**
     * Unlike adlist, this starts as null when the no-argument constructor is used.
     */
    private ArrayList<StuHomeListBean> list;

    
    public StuHomeBean() {
        super();
    }

    

    /**
     * Sets ad, top and list only; adlist keeps the empty list from its field initializer.
     */
    public StuHomeBean(AdBean ad, StuHomeTopBean top, ArrayList<StuHomeListBean> list) {
        super();
        this.ad = ad;
        this.top = top;
        this.list = list;
    }



    public AdBean getAd() {
        return ad;
    }

    
    public void setAd(AdBean ad) {
        this.ad = ad;
    }

    
    public StuHomeTopBean getTop() {
        return top;
    }

    
    public void setTop(StuHomeTopBean top) {
        this.top = top;
    }

    
    public ArrayList<StuHomeListBean> getList() {
        return list;
    }

    
    public void setList(ArrayList<StuHomeListBean> list) {
        this.list = list;
    }


    /**
     * Returns the live list, so adding to the result changes this bean's adlist directly.
     */
    public ArrayList<AdBean> getAdlist() {
        return adlist;
    }



    public void setAdlist(ArrayList<AdBean> adlist) {
        this.adlist = adlist;
    }

    

    /**
     * Prints ad, top and list through their own toString methods.
     */
    @Override
    public String toString() {
        return "StuHomeBean [ad=" + ad + ", top=" + top + ", list=" + list + "]";
    }



    /**
     * Pairs a url with an image string. As an inner class, it is built as home.new AdBean(url,
     * image) from an existing StuHomeBean.
     */
    public class AdBean{
        //轮播的广告条
        private String url;
        private String image;
        
        /**
         * Assigns url and image in that order; both are Strings, so swapping them still compiles.
         */
        public AdBean(String url, String image) {
            super();
            this.url = url;
            this.image = image;
        }
        
        public String getUrl() {
            return url;
        }

        
        public void setUrl(String url) {
            this.url = url;
        }

        
        public String getImage() {
            return image;
        }

        
        public void setImage(String image) {
            this.image = image;
        }



        @Override
        public String toString() {
            return "AdBean [url=" + url + ", image=" + image + "]";
        }

        public AdBean() {
            super();
        }
        
    }

    
    
    
    /**
     * Holds ten String fields, filled by its full constructor or by the no-argument constructor
     * plus setters. Like AdBean, it needs an enclosing StuHomeBean.
     */
    public class StuHomeTopBean {
        //带有特殊标签的展示
        
        private String id;
        private String hr_id;
        private String enterprise;
        private String logo;
        private String job_name;
        /**
         * salary_id and tag_id hold text as given; nothing in this class maps them to labels or
         * numbers.
         */
        private String salary_id;
        private String tag_id;
        private String address;
        /**
         * This is a String like every field here and is never converted to a boolean inside this
         * class.
         */
        private String isproof;
        private String add_time;
        
        
        
        
        /**
         * Parameters follow field order, id first and add_time last. All ten are Strings, so the
         * compiler cannot catch swapped values such as logo and job_name.
         */
        public StuHomeTopBean(String id, String hr_id, String enterprise, String logo, String job_name,
				String salary_id, String tag_id, String address, String isproof, String add_time) {
			super();
			this.id = id;
			this.hr_id = hr_id;
			this.enterprise = enterprise;
			this.logo = logo;
			this.job_name = job_name;
			this.salary_id = salary_id;
			this.tag_id = tag_id;
			this.address = address;
			this.isproof = isproof;
			this.add_time = add_time;
		}

		public StuHomeTopBean() {
            super();
        }

        public String getId() {
            return id;
        }

        
        public void setId(String id) {
            this.id = id;
        }

        
        public String getHr_id() {
            return hr_id;
        }

        
        public void setHr_id(String hr_id) {
            this.hr_id = hr_id;
        }

        
        public String getEnterprise() {
            return enterprise;
        }

        
        public void setEnterprise(String enterprise) {
            this.enterprise = enterprise;
        }

        
        public String getLogo() {
            return logo;
        }

        
        public void setLogo(String logo) {
            this.logo = logo;
        }

        
        public String getJob_name() {
            return job_name;
        }

        
        public void setJob_name(String job_name) {
            this.job_name = job_name;
        }

        
        public String getSalary_id() {
            return salary_id;
        }

        
        public void setSalary_id(String salary_id) {
            this.salary_id = salary_id;
        }

        
        public String getTag_id() {
            return tag_id;
        }

        
        public void setTag_id(String tag_id) {
            this.tag_id = tag_id;
        }

        
        public String getAddress() {
            return address;
        }

        
        public void setAddress(String address) {
            this.address = address;
        }

        
        public String getIsproof() {
            return isproof;
        }

        
        public void setIsproof(String isproof) {
            this.isproof = isproof;
        }

        
        public String getAdd_time() {
            return add_time;
        }

        
        public void setAdd_time(String add_time) {
            this.add_time = add_time;
        }

        @Override
        public String toString() {
            return "StuHomeTopBean [id=" + id + ", hr_id=" + hr_id + ", enterprise=" + enterprise + ", logo=" + logo
                    + ", job_name=" + job_name + ", salary_id=" + salary_id + ", tag_id=" + tag_id + ", address="
                    + address + ", isproof=" + isproof + ", add_time=" + add_time + "]";
        }

        
    }

    /**
     * Describes one list row with five String fields and keeps its content as a JSONObject in
     * info. It also needs an enclosing StuHomeBean.
     */
    public class StuHomeListBean {
        private String id;
        private String type;
        private String number;
        private String style;
        private String add_time;
        /**
         * Stored as an org.json JSONObject whose keys this class never reads, so any parsing of
         * its contents happens in the code that consumes the row.
         */
        private JSONObject info;

        /**
         * Stores the JSONObject reference passed in, not a copy.
         */
        public StuHomeListBean(String id, String type, String number, String style, String add_time, JSONObject info) {
            super();
            this.id = id;
            this.type = type;
            this.number = number;
            this.style = style;
            this.add_time = add_time;
            this.info = info;
        }

        public String getId() {
            return id;
        }

        
        public void setId(String id) {
            this.id = id;
        }

        
        public String getType() {
            return type;
        }

        
        public void setType(String type) {
            this.type = type;
        }

        
        public String getNumber() {
            return number;
        }

        
        public void setNumber(String number) {
            this.number = number;
        }

        
        public String getStyle() {
            return style;
        }

        
        public void setStyle(String style) {
            this.style = style;
        }

        
        public String getAdd_time() {
            return add_time;
        }

        
        public void setAdd_time(String add_time) {
            this.add_time = add_time;
        }

        
        /**
         * Returns the same JSONObject, so a put on the result changes this row's info.
         */
        public JSONObject getInfo() {
            return info;
        }

        
        public void setInfo(JSONObject info) {
            this.info = info;
        }

        
        public StuHomeListBean() {
            super();
        }

        /**
         * The info field prints through JSONObject.toString, which renders it as JSON text inside
         * this line.
         */
        @Override
        public String toString() {
            return "StuHomeListBean [id=" + id + ", type=" + type + ", number=" + number + ", style=" + style
                    + ", add_time=" + add_time + ", info=" + info + "]";
        }

        
    }
    
    
}
