/*
 * Serializable payload pairing one ChannelPagerTopic, which holds a titled topic list, with a list
 * of ChannelPagerChannel entries. Both start null, and the setters store the given references as
 * they are.
 */
package com.mimeno.video.model;

import java.io.Serializable;
import java.util.List;

public class ChannelPagerDataBean implements Serializable{
    private ChannelPagerTopic topic;

    public ChannelPagerTopic getTopic() {
        return topic;
    }

    public void setTopic(ChannelPagerTopic topic) {
        this.topic = topic;
    }

    public List<ChannelPagerChannel> getChannel() {
        return channel;
    }

    public void setChannel(List<ChannelPagerChannel> channel) {
        this.channel = channel;
    }

    private List<ChannelPagerChannel> channel;

}
