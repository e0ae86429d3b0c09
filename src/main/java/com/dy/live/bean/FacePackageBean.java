package com.dy.live.bean;

import com.alibaba.fastjson.annotation.JSONField;

import java.io.Serializable;

/**
 * Top-level fastjson target for the face package reply: faceVersion comes from the key of that
 * name, and the nested face object becomes faceBean. Both stay null when their keys are absent.
 */
public class FacePackageBean implements Serializable {
    @JSONField(name = "faceVersion")
    private String faceVersion = null;
    /**
     * The field name differs from its JSON key, face.
     */
    @JSONField(name = "face")
    private FaceBean faceBean = null;

    public String getFaceVersion() {
        return this.faceVersion;
    }

    public void setFaceVersion(String faceVersion) {
        this.faceVersion = faceVersion;
    }

    public FaceBean getFaceBean() {
        return this.faceBean;
    }

    public void setFaceBean(FaceBean faceBean) {
        this.faceBean = faceBean;
    }
}
