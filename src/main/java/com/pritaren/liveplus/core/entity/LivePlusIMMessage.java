/*
 * Models one room message passed through the IM group as an envelope wrapping a body. The envelope
 * holds an id, a type, a sender and a receiver. The nested Message holds a flat set of fields
 * covering chat text, sender details, gifts, streams, questions, answers and device settings. No
 * field depends on another and nothing is checked, so any field never set stays at its default:
 * null for Strings and lists, 0 for ints, and false for self. Options nests one level further to
 * describe each choice of a question.
 */
package com.pritaren.liveplus.core.entity;

import java.util.List;

/**
 * A liveplus room message as it goes through the IM group: type, sender, receiver and body.
 */
public class LivePlusIMMessage {
    /**
     * id belongs to the envelope only. The body keeps its own messageid, and neither is filled
     * from the other.
     */
    private String id;
    /**
     * The envelope's type is a separate field from Message.type; setting one leaves the other
     * unchanged.
     */
    private String type;
    /**
     * from here and Message.from are also two separate fields that may hold different values.
     */
    private String from;
    private String to;
    /**
     * Null until set, so a reader must check it before reading any body field.
     */
    private Message message;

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

    public String getFrom() {
        return from;
    }

    public void setFrom(String from) {
        this.from = from;
    }

    public String getTo() {
        return to;
    }

    public void setTo(String to) {
        this.to = to;
    }

    public Message getMessage() {
        return message;
    }

    public void setMessage(Message message) {
        this.message = message;
    }

    /**
     * Message is a static nested class, so it can be created without an outer LivePlusIMMessage,
     * and one body could be set on more than one envelope.
     */
    public static class Message {
        /**
         * A primitive boolean, so a body that never sets it reads as false.
         */
        private boolean self;
        private String text;
        /**
         * role and tag are primitive ints that read as 0 when never set, so a stored 0 cannot be
         * told apart from a missing value.
         */
        private int role;
        private String nick;
        private String avatar;
        /**
         * groupId and chatGroupId are separate fields; nothing here copies one into the other.
         */
        private String groupId;
        /**
         * streamUrl is a single String here, unlike the several addresses per stream kept in the
         * login answer's Streams.
         */
        private String streamUrl;
        private String awardName;
        private String chatGroupId;
        private String chatId;
        private String courseCode;
        private String deleteId;
        /**
         * duration and the other text fields are kept as Strings with no checks. A caller that
         * needs a number from one must parse it, and Integer.parseInt throws NumberFormatException
         * on null or non-numeric text.
         */
        private String duration;
        /**
         * enable and enabled are two independent String fields; a value stored in one is not seen
         * through the other's getter.
         */
        private String enable;
        private String enabled;
        private String from;
        private String giftCount;
        private String giftName;
        private String giftNum;
        private String giftPrice;
        private String liveKey;
        private String messageid;
        /**
         * The options list is stored and returned as the same reference, with no copy, so changes
         * made through getOptions show up here. It is null rather than empty when never set.
         */
        private List<Options> options;
        private String prompt;
        private String questionKey;
        private String remark;
        private String resultId;
        private String roomId;
        /**
         * round and roundId are two separate Strings with no link kept between them.
         */
        private String round;
        private String roundId;
        private String startTime;
        private String stem;
        private int tag;
        private String teacher;
        private String type;
        private String url;
        private String userId;
        private String answer;
        /**
         * bitRate, frameRate, width and height are Strings too, so the parsing rule for text
         * fields applies to them as well.
         */
        private String bitRate;
        private String frameRate;
        private String height;
        /**
         * isCorrect is an int here and also a separate int in Options; the two are not linked.
         */
        private int isCorrect;
        private String platform;
        /**
         * sessionId, sid and stuId are three independent Strings; nothing here ties them to the
         * envelope's from and to.
         */
        private String sessionId;
        private String sid;
        private String stuId;
        private String videoDevice;
        private String width;

        public boolean isSelf() {
            return self;
        }

        public void setSelf(boolean self) {
            this.self = self;
        }

        public String getText() {
            return text;
        }

        public void setText(String text) {
            this.text = text;
        }

        public int getRole() {
            return role;
        }

        public void setRole(int role) {
            this.role = role;
        }

        public String getNick() {
            return nick;
        }

        public void setNick(String nick) {
            this.nick = nick;
        }

        public String getAvatar() {
            return avatar;
        }

        public void setAvatar(String avatar) {
            this.avatar = avatar;
        }

        public String getGroupId() {
            return groupId;
        }

        public void setGroupId(String groupId) {
            this.groupId = groupId;
        }

        public String getStreamUrl() {
            return streamUrl;
        }

        public void setStreamUrl(String streamUrl) {
            this.streamUrl = streamUrl;
        }

        public String getAwardName() {
            return awardName;
        }

        public void setAwardName(String awardName) {
            this.awardName = awardName;
        }

        public String getChatGroupId() {
            return chatGroupId;
        }

        public void setChatGroupId(String chatGroupId) {
            this.chatGroupId = chatGroupId;
        }

        public String getChatId() {
            return chatId;
        }

        public void setChatId(String chatId) {
            this.chatId = chatId;
        }

        public String getCourseCode() {
            return courseCode;
        }

        public void setCourseCode(String courseCode) {
            this.courseCode = courseCode;
        }

        public String getDeleteId() {
            return deleteId;
        }

        public void setDeleteId(String deleteId) {
            this.deleteId = deleteId;
        }

        public String getDuration() {
            return duration;
        }

        public void setDuration(String duration) {
            this.duration = duration;
        }

        public String getEnable() {
            return enable;
        }

        public void setEnable(String enable) {
            this.enable = enable;
        }

        public String getEnabled() {
            return enabled;
        }

        public void setEnabled(String enabled) {
            this.enabled = enabled;
        }

        public String getFrom() {
            return from;
        }

        public void setFrom(String from) {
            this.from = from;
        }

        public String getGiftCount() {
            return giftCount;
        }

        public void setGiftCount(String giftCount) {
            this.giftCount = giftCount;
        }

        public String getGiftName() {
            return giftName;
        }

        public void setGiftName(String giftName) {
            this.giftName = giftName;
        }

        public String getGiftNum() {
            return giftNum;
        }

        public void setGiftNum(String giftNum) {
            this.giftNum = giftNum;
        }

        public String getGiftPrice() {
            return giftPrice;
        }

        public void setGiftPrice(String giftPrice) {
            this.giftPrice = giftPrice;
        }

        public String getLiveKey() {
            return liveKey;
        }

        public void setLiveKey(String liveKey) {
            this.liveKey = liveKey;
        }

        public String getMessageid() {
            return messageid;
        }

        public void setMessageid(String messageid) {
            this.messageid = messageid;
        }

        public List<Options> getOptions() {
            return options;
        }

        public void setOptions(List<Options> options) {
            this.options = options;
        }

        public String getPrompt() {
            return prompt;
        }

        public void setPrompt(String prompt) {
            this.prompt = prompt;
        }

        public String getQuestionKey() {
            return questionKey;
        }

        public void setQuestionKey(String questionKey) {
            this.questionKey = questionKey;
        }

        public String getRemark() {
            return remark;
        }

        public void setRemark(String remark) {
            this.remark = remark;
        }

        public String getResultId() {
            return resultId;
        }

        public void setResultId(String resultId) {
            this.resultId = resultId;
        }

        public String getRoomId() {
            return roomId;
        }

        public void setRoomId(String roomId) {
            this.roomId = roomId;
        }

        public String getRound() {
            return round;
        }

        public void setRound(String round) {
            this.round = round;
        }

        public String getRoundId() {
            return roundId;
        }

        public void setRoundId(String roundId) {
            this.roundId = roundId;
        }

        public String getStartTime() {
            return startTime;
        }

        public void setStartTime(String startTime) {
            this.startTime = startTime;
        }

        public String getStem() {
            return stem;
        }

        public void setStem(String stem) {
            this.stem = stem;
        }

        public int getTag() {
            return tag;
        }

        public void setTag(int tag) {
            this.tag = tag;
        }

        public String getTeacher() {
            return teacher;
        }

        public void setTeacher(String teacher) {
            this.teacher = teacher;
        }

        public String getType() {
            return type;
        }

        public void setType(String type) {
            this.type = type;
        }

        public String getUrl() {
            return url;
        }

        public void setUrl(String url) {
            this.url = url;
        }

        public String getUserId() {
            return userId;
        }

        public void setUserId(String userId) {
            this.userId = userId;
        }

        public String getAnswer() {
            return answer;
        }

        public void setAnswer(String answer) {
            this.answer = answer;
        }

        public String getBitRate() {
            return bitRate;
        }

        public void setBitRate(String bitRate) {
            this.bitRate = bitRate;
        }

        public String getFrameRate() {
            return frameRate;
        }

        public void setFrameRate(String frameRate) {
            this.frameRate = frameRate;
        }

        public String getHeight() {
            return height;
        }

        public void setHeight(String height) {
            this.height = height;
        }

        public int getIsCorrect() {
            return isCorrect;
        }

        public void setIsCorrect(int isCorrect) {
            this.isCorrect = isCorrect;
        }

        public String getPlatform() {
            return platform;
        }

        public void setPlatform(String platform) {
            this.platform = platform;
        }

        public String getSessionId() {
            return sessionId;
        }

        public void setSessionId(String sessionId) {
            this.sessionId = sessionId;
        }

        public String getSid() {
            return sid;
        }

        public void setSid(String sid) {
            this.sid = sid;
        }

        public String getStuId() {
            return stuId;
        }

        public void setStuId(String stuId) {
            this.stuId = stuId;
        }

        public String getVideoDevice() {
            return videoDevice;
        }

        public void setVideoDevice(String videoDevice) {
            this.videoDevice = videoDevice;
        }

        public String getWidth() {
            return width;
        }

        public void setWidth(String width) {
            this.width = width;
        }

        /**
         * Options describes one choice: its index, its content, whether it is correct, and whether
         * it is selected.
         */
        public static class Options {
            /**
             * index is a primitive int, so an unset choice reads as index 0 and cannot be told
             * apart from a choice whose index really is 0.
             */
            private int index;
            private String content;
            private int isCorrect;
            /**
             * isSelected is a boxed Boolean, so it can be null as well as true or false. Unboxing
             * a null into a boolean, as in if (option.getIsSelected()), throws
             * NullPointerException.
             */
            private Boolean isSelected;

            public int getIndex() {
                return index;
            }

            public void setIndex(int index) {
                this.index = index;
            }

            public String getContent() {
                return content;
            }

            public void setContent(String content) {
                this.content = content;
            }

            public int getIsCorrect() {
                return isCorrect;
            }

            public void setIsCorrect(int isCorrect) {
                this.isCorrect = isCorrect;
            }

            /**
             * Returns the stored Boolean as it is, including null; no default of false is applied.
             */
            public Boolean getIsSelected() {
                return isSelected;
            }

            /**
             * Accepts null and stores it, so passing false is the only way to record an explicit
             * unselected state.
             */
            public void setIsSelected(Boolean isSelected) {
                this.isSelected = isSelected;
            }
        }
    }
}
