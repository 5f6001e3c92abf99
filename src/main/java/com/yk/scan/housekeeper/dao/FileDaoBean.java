package com.yk.scan.housekeeper.dao;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.io.File;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * One row of the `file` table: a document (its page images as a JSON list in {@code images}) or a
 * folder (its children as a JSON list in {@code fileDaoBeans}). Only the eleven fields are stored;
 * the other names the document list reads are computed from them.
 */
public final class FileDaoBean implements Serializable {
    private int id;
    private boolean isFolder;
    private String title;
    private String fileDaoBeans;
    private Long creatTime;
    private Long updateTime;
    private String images;
    private int type;
    private int level;
    private String cardType;
    /**
     * Persisted with the row, like the other ten fields above.
     */
    private boolean isChoose;

    public int getId() { return id; }
    public void setId(int id) { this.id = id; }

    public boolean isFolder() { return isFolder; }
    /**
     * Both isFolder and getFolder exist. Kotlin's item.isFolder reads the first one.
     */
    public boolean getFolder() { return isFolder; }
    public void setFolder(boolean folder) { this.isFolder = folder; }

    public String getTitle() { return title; }
    public void setTitle(String title) { this.title = title; }

    public String getFileDaoBeans() { return fileDaoBeans; }
    public void setFileDaoBeans(String fileDaoBeans) { this.fileDaoBeans = fileDaoBeans; }

    public Long getCreatTime() { return creatTime; }
    public void setCreatTime(Long creatTime) { this.creatTime = creatTime; }

    public Long getUpdateTime() { return updateTime; }
    public void setUpdateTime(Long updateTime) { this.updateTime = updateTime; }

    public String getImages() { return images; }
    public void setImages(String images) { this.images = images; }

    public int getType() { return type; }
    public void setType(int type) { this.type = type; }

    public int getLevel() { return level; }
    public void setLevel(int level) { this.level = level; }

    public String getCardType() { return cardType; }
    public void setCardType(String cardType) { this.cardType = cardType; }

    public boolean isChoose() { return isChoose; }
    public void setChoose(boolean choose) { this.isChoose = choose; }

    /** The creation time (same as {@code creatTime}). */
    public Long getDateCreated() { return creatTime; }

    /** The name (same as {@code title}). */
    public String getFileName() { return title; }
    /**
     * Writes title, the stored column. There is no separate file-name field.
     */
    public void setFileName(String fileName) { this.title = fileName; }

    /** The children stored as JSON in {@code fileDaoBeans}. */
    public List<FileDaoBean> getAllChildPicId() {
        // A null or empty string gives an empty list, never null, and so does the JSON literal
        // null. A new Gson is built on every call.
        List<FileDaoBean> children = fileDaoBeans == null || fileDaoBeans.isEmpty() ? null
                : new Gson().<List<FileDaoBean>>fromJson(fileDaoBeans, new TypeToken<List<FileDaoBean>>() {}.getType());
        return children == null ? new ArrayList<>() : children;
    }

    /** Total bytes of the document's image files. */
    public long getSize() {
        // Example: pages of 1000 and 2500 bytes give 3500. A missing file counts 0, since
        // File.length returns 0 for it.
        long size = 0;
        for (String path : paths()) size += new File(path).length();
        return size;
    }

    private List<String> paths() {
        // Same rule as the children: null, empty or JSON null give an empty list.
        List<String> paths = images == null || images.isEmpty() ? null
                : new Gson().<List<String>>fromJson(images, new TypeToken<List<String>>() {}.getType());
        return paths == null ? new ArrayList<>() : paths;
    }
}
