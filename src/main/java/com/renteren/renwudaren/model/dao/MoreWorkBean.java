/*
 * Models one page of channel tasks as data.list. Each ListBean carries a task's display texts, its
 * int status and audit codes, its reward, icon and page address, and an optional loan offer.
 * ListBean and LoanSupermarketDtoBean are Serializable, so a whole task can be serialized as one
 * object, including its step list and loan offer. Gson's SerializedName maps the JSON key type
 * onto typeX.
 */
package com.renteren.renwudaren.model.dao;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

/**
 * One page of tasks of a channel.
 */
public class MoreWorkBean extends BaseBean {

    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {

        private List<ListBean> list;

        public List<ListBean> getList() {
            return list;
        }

        /**
         * Serializable needs every field type to be serializable as well. String and int are, the
         * list holds Strings, and LoanSupermarketDtoBean implements Serializable itself. A field
         * of a non-serializable type would make serializing a ListBean throw
         * NotSerializableException.
         */
        public static class ListBean implements Serializable {
            /**
             * type :
             * name :
             * shortName :
             * taskStaus : 0
             * taskStausDes :
             * taskDes :
             * taskLable :
             * taskStepDesList : [""]
             * coinAward :
             * imgIco :
             * h5Url :
             * auditType : 0
             * apkId :
             * loanSupermarketDto : {"loanrate":"","loanLimit":"","remark":""}
             */

            @SerializedName("type")
            private String typeX;
            private String name;
            private String shortName;
            /**
             * taskStaus and auditType read 0 when the reply leaves them out, so a sent 0 can't be
             * told apart from a missing key.
             */
            private int taskStaus;
            private String taskStausDes;
            private String taskDes;
            private String taskLable;
            /**
             * Holds the step texts in the order sent. It is null, not empty, when the key is
             * absent.
             */
            private List<String> taskStepDesList;
            /**
             * Kept as a String and never parsed here. Any arithmetic on it needs a conversion that
             * can fail on non-numeric text.
             */
            private String coinAward;
            private String imgIco;
            private String h5Url;
            private int auditType;
            private String apkId;
            /**
             * Null for tasks whose reply has no loanSupermarketDto object.
             */
            private LoanSupermarketDtoBean loanSupermarketDto;

            public String getTypeX() {
                return typeX;
            }

            /**
             * The only setter in ListBean, so typeX is the one field client code can overwrite
             * after parsing.
             */
            public void setTypeX(String typeX) {
                this.typeX = typeX;
            }

            public String getName() {
                return name;
            }

            public String getShortName() {
                return shortName;
            }

            public int getTaskStaus() {
                return taskStaus;
            }

            public String getTaskStausDes() {
                return taskStausDes;
            }

            public String getTaskDes() {
                return taskDes;
            }

            public String getTaskLable() {
                return taskLable;
            }

            public List<String> getTaskStepDesList() {
                return taskStepDesList;
            }

            public String getCoinAward() {
                return coinAward;
            }

            public String getImgIco() {
                return imgIco;
            }

            public String getH5Url() {
                return h5Url;
            }

            public int getAuditType() {
                return auditType;
            }

            public String getApkId() {
                return apkId;
            }

            public LoanSupermarketDtoBean getLoanSupermarketDto() {
                return loanSupermarketDto;
            }

            /**
             * The rate and the limit arrive as Strings and stay unparsed, so they are shown
             * exactly as the server wrote them.
             */
            public static class LoanSupermarketDtoBean implements Serializable {

                private String loanrate;
                private String loanLimit;
                private String remark;

                public String getLoanrate() {
                    return loanrate;
                }

                public String getLoanLimit() {
                    return loanLimit;
                }

                public String getRemark() {
                    return remark;
                }
            }
        }
    }
}
